/*
 * Supplies the deep-link component: a DeepLinkRouter when the FeatureFlags router flag is on,
 * otherwise a DeepLinkHandlerImpl built from the same seven scope dependencies. The declared
 * return type is Any, so both branches fit one definition.
 */
package app.di5

import deeplink.DeepLinkHandlerImpl
import deeplink.DeepLinkRouter
import app.flags4.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConditionalServiceDefinition : (Scope, ParametersHolder) -> Any {
    // The router is always built, but only kept when the feature flag is on
    override fun invoke(scope: Scope, params: ParametersHolder): Any = DeepLinkRouter(
        appContext = scope.get(),
        plannerDeepNavigationController = scope.get(),
        flagSystemManager = scope.get(),
        ureqUtils = scope.get(),
        userStateManager = scope.get(),
        endpointsConfig = scope.get(),
        cookiesManager = scope.get()
    ).takeIf { scope.get<FeatureFlags>().isDeepLinkRouterEnabled() } ?: DeepLinkHandlerImpl(
            appContext = scope.get(),
            plannerDeepNavigationController = scope.get(),
            flagSystemManager = scope.get(),
            ureqUtils = scope.get(),
            userStateManager = scope.get(),
            endpointsConfig = scope.get(),
            cookiesManager = scope.get()
        )
}
