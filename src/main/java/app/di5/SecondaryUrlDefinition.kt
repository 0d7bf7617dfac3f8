/*
 * Joins the core URL and the chat path with slashes and a trailing slash, so "c" and "h" give
 * "c/h/".
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SecondaryUrlDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        "${urlConfig.coreUrl()}/${urlConfig.chatUrl()}/"
}
