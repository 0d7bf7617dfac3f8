/*
 * Supplies a GeoLocationManager on demand from a stored component, an optional qualifier and
 * optional parameters.
 */
package app.ui.group

import android.content.ComponentCallbacks
import app.webview.GeoLocationManager
import kotlin.jvm.functions.Function0
import app.labels.a_2

/**
 * Resolves a [GeoLocationManager] from the scope of the given component.
 */
class GeoLocationManagerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> GeoLocationManager {
    /**
     * Calls eu0.a_2.a on the callbacks, then b on its result with the class and both nullable
     * values, on each call.
     */
    override operator fun invoke() : GeoLocationManager = eu0.a_2.a(callbacks).let { scope ->
        scope.b(GeoLocationManager::class, qualifier, parameters)
    }
}
