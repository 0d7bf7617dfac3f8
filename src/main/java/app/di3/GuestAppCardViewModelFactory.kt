/*
 * Koin factory that builds a GuestAppCardViewModelImpl, resolving its helper and connected tracker
 * from the scope by their parameter types.
 */
package app.di3

import bravarex.GuestAppCardViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GuestAppCardViewModelFactory:
    Function2<Scope, ParametersHolder, GuestAppCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GuestAppCardViewModelImpl(
        helper = scope.get(),
        connectedTracker = scope.get()
    )
}
