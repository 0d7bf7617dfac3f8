/*
 * Builds HomeTabs from the constructor's UrlConfig, passed directly rather than looked up. The
 * context, flag manager and user state manager are resolved from the scope on each call.
 */
package app.di5

import app.endpoints.UrlConfig
import app.home.tabs.HomeTabs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceWithBaseUrlDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> HomeTabs {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        HomeTabs(
            appContext = scope.get(),
            endpointsConfig = urlConfig,
            flagSystemManager = scope.get(),
            userStateManager = scope.get()
        )
}
