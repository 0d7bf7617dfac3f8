/*
 * Builds a URL string from two UrlConfig parts joined by a slash, with a trailing slash added.
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BaseUrlDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> String {
    /**
     * For example, parts "a" and "b" give "a/b/"; both parts are read again on every call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = "${urlConfig.appUsersUrl()}/${urlConfig.onboardingUrl()}/"
}
