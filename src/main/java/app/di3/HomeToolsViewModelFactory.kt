package app.di3

import app.filters.FiltersViewModel
import app.filters2.FiltersExpandedMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FiltersViewModel whose dependencies come from the scope, except the mapper.
 */
object HomeToolsViewModelFactory:
    Function2<Scope, ParametersHolder, FiltersViewModel> {
    /**
     * A new FiltersExpandedMapper is made on every call, so it is not shared between view models.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        FiltersViewModel(
            application = scope.get(),
            analyticsUtils = scope.get(),
            featureFlags = scope.get(),
            filtersExtendedRepository = scope.get(),
            filtersCitiesRepository = scope.get(),
            filterExtendedMapper = FiltersExpandedMapper(),
            vendorsByNameRepository = scope.get()
        )
}
