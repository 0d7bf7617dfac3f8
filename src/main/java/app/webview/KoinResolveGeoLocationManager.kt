/*
 * Fetches GeoLocationManager from the Koin scope belonging to the given callbacks on each
 * invocation, with the stored qualifier and parameters. The opt-in is needed because getKoinScope
 * is marked as internal Koin API.
 */
package app.webview

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class KoinResolveGeoLocationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GeoLocationManager {
    override fun invoke(): GeoLocationManager {
        return callbacks.getKoinScope().get(GeoLocationManager::class, qualifier, parameters)
    }
}
