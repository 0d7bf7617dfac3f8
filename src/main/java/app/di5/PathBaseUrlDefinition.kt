/*
 * Builds a URL from the core URL and a vendors path whose form depends on the vendors feature
 * flag.
 */
package app.di5

import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PathBaseUrlDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> String {
    /**
     * The flag is read on every call. For example, core "c" and vendors path "v" give "c/v/".
     */
    override fun invoke(scope: Scope, params: ParametersHolder): String =
        "${urlConfig.coreUrl()}/${urlConfig.vendorsUrl(scope.get<FeatureFlags>().isVendorsFlagEnabled())}/"
}
