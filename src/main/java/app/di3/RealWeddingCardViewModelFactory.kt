/*
 * Internal Koin factory producing a RealWeddingCardViewModelImpl with its real wedding use case
 * and analytics utilities resolved from the scope, visible only within this module.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import garvito.RealWeddingCardViewModelImpl

internal object RealWeddingCardViewModelFactory:
    Function2<Scope, ParametersHolder, RealWeddingCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        RealWeddingCardViewModelImpl(
            realWeddingUseCase = scope.get(),
            analyticsUtils = scope.get()
        )
}
