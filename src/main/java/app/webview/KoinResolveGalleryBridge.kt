package app.webview

import android.content.ComponentCallbacks
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import gallery.GalleryBridge

/**
 * Resolves GalleryBridge from the callbacks' scope on each call, so every invoke may return
 * whatever the scope binding yields.
 */
internal class KoinResolveGalleryBridge(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GalleryBridge {
    override fun invoke(): GalleryBridge {
        return callbacks.resolveScope().get(GalleryBridge::class, qualifier, parameters)
    }
}
