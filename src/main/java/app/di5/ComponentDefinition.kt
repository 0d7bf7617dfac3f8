/*
 * Koin definition that builds an ApiErrorReporter from the UrlConfig held by this instance and the
 * FeatureFlags resolved from the calling scope, reading no definition parameters.
 */
package app.di5

import api.errors.ApiErrorReporter
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ComponentDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> ApiErrorReporter {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApiErrorReporter {
        return ApiErrorReporter(urlConfig, p1.get<FeatureFlags>())
    }
}
