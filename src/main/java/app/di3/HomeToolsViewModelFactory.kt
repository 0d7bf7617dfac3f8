/*
 * Koin factory that builds a FiltersViewModel from scope-resolved application, analytics, flag
 * system and three filter use cases, plus a freshly created FiltersExpandedMapper.
 */
package app.di3

import app.filters.FiltersViewModel
import app.filters2.FiltersExpandedMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeToolsViewModelFactory:
    Function2<Scope, ParametersHolder, FiltersViewModel> {
    /**
     * The mapper is constructed directly rather than resolved, so each view model gets its own
     * instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        FiltersViewModel(
            app = scope.get(),
            analyticsUtils = scope.get(),
            flagSystemManager = scope.get(),
            getFiltersExtendedUseCase = scope.get(),
            getFiltersCitiesUseCase = scope.get(),
            filtersExpandedMapper = FiltersExpandedMapper(),
            getFiltersVendorsUseCase = scope.get()
        )
}
