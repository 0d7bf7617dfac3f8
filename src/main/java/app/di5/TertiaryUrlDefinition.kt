/*
 * Joins the core URL and the home path with a slash between them and a trailing slash, so "c" and
 * "h" give "c/h/".
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TertiaryUrlDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        "${urlConfig.coreUrl()}/${urlConfig.homeUrl()}/"
}
