/*
 * Koin factory that returns a new HomeScreenViewModel on each call, using neither the scope nor
 * the parameters.
 */
package app.di3

import app.homescreen.HomeScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeScreenViewModelFactory:
    Function2<Scope, ParametersHolder, HomeScreenViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = HomeScreenViewModel()
}
