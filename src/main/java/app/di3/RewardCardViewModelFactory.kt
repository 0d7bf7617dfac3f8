/*
 * Koin factory building a RewardCardViewModelImpl from the scope's contest use case and analytics
 * utilities, ignoring any passed parameters.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reward.card.RewardCardViewModelImpl

object RewardCardViewModelFactory:
    Function2<Scope, ParametersHolder, RewardCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        RewardCardViewModelImpl(
            contestUseCase = scope.get(),
            analyticsUtils = scope.get()
        )
}
