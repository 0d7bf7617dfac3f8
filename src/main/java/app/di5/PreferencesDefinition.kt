/*
 * Koin definition that builds a GeoLocationManager. It combines the preferences name given at
 * construction with the Context, PermissionLauncher, FeatureFlags and PreferencesProvider resolved
 * from the scope.
 */
package app.di5

import android.content.Context
import app.flags4.FeatureFlags
import app.webview.GeoLocationManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import org.koin.core.parameter.ParametersHolder
import deeplink.PermissionLauncher
import org.koin.core.scope.Scope

internal class PreferencesDefinition(private val prefsName: String) : (Scope, ParametersHolder) -> GeoLocationManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): GeoLocationManager {
        return GeoLocationManager(
            p1.get<Context>(),
            p1.get<PermissionLauncher>(),
            prefsName,
            p1.get<FeatureFlags>(),
            p1.get<PreferencesProvider>()
        )
    }
}
