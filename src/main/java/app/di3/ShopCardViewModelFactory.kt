/*
 * Koin factory creating a ShopCardViewModelImpl whose shared events and analytics utilities are
 * both resolved from the scope by type.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shop.ShopCardViewModelImpl

object ShopCardViewModelFactory:
    Function2<Scope, ParametersHolder, ShopCardViewModelImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ShopCardViewModelImpl(
        sharedEvents = scope.get(),
        analyticsUtils = scope.get()
    )
}
