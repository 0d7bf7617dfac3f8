package app.webview

import android.content.ComponentCallbacks
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled

/**
 * Resolves GeoLocationManager from the callbacks' scope on each call, passing the optional
 * qualifier and parameters.
 */
internal class KoinResolveGeoLocationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GeoLocationManager {
    override fun invoke(): GeoLocationManager {
        return callbacks.resolveScope().get(GeoLocationManager::class, qualifier, parameters)
    }
}
