/*
 * Koin factory for ReviewAppCardViewModelImpl that takes its use case and analytics utilities from
 * the scope, ignoring any passed parameters.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracking3.ReviewAppCardViewModelImpl

object ReviewAppCardViewModelFactory:
    Function2<Scope, ParametersHolder, ReviewAppCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ReviewAppCardViewModelImpl(
        useCase = scope.get(),
        analyticsUtils = scope.get()
    )
}
