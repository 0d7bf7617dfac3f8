package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import garvito.GarviToCardViewModelImpl

/**
 * Builds the share card view model from a share data source and analytics taken from the scope.
 */
internal object GarviToCardViewModelFactory:
    Function2<Scope, ParametersHolder, GarviToCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GarviToCardViewModelImpl(
            garviToUseCase = scope.get(),
            analyticsUtils = scope.get()
        )
}
