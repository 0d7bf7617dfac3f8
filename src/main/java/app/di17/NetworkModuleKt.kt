/*
 * Builds a Koin module from the given subdomains and scheme.
 */
package app.di17

import app.endpoints.DefaultUrlConfig
import app.endpoints.UrlConfig
import app.featureflags.FeatureFlags
import app.flags.RemoteConfigFeatureFlags
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import uj.g_2

fun networkModule(mobileWebSubdomain: String,
                  webSubdomain: String,
                  apiSubdomain: String,
                  nativeApiSubdomain: String,
                  customScheme: Int) = module {
    // The container holds one shared DefaultUrlConfig, injected wherever UrlConfig is requested.
    single {
        DefaultUrlConfig(
            mobileWebSubdomain,
            webSubdomain,
            apiSubdomain,
            nativeApiSubdomain,
            androidContext(),
            customScheme
        )
    } bind UrlConfig::class

    // Each request for FeatureFlags creates a new RemoteConfigFeatureFlags.
    factory { RemoteConfigFeatureFlags(g_2.m()) } bind FeatureFlags::class
}
