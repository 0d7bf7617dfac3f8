/*
 * Supplies the web host from the injected UrlConfig as a plain string, read each time this is
 * invoked.
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfigStringDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) = urlConfig.webHost()
}
