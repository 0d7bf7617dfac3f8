/*
 * Koin definition that builds a DeepLinkParser from the UrlConfig held by this instance and the
 * scope's FeatureFlags, wired the same way as ApiErrorReporter.
 */
package app.di5

import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import deeplink.DeepLinkParser
import org.koin.core.scope.Scope

internal class SessionDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, DeepLinkParser> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeepLinkParser {
        return DeepLinkParser(urlConfig, p1.get<FeatureFlags>())
    }
}
