package app.di3

import bravarex.BravaRexCardViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the guests card view model from a helper and a connected tracker taken from the scope.
 */
object BravaRexCardViewModelFactory:
    Function2<Scope, ParametersHolder, BravaRexCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = BravaRexCardViewModelImpl(
        helper = scope.get(),
        connectedTracker = scope.get()
    )
}
