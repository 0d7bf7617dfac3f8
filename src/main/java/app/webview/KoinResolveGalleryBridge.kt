/*
 * Resolves GalleryBridge from the component's Koin scope at each call rather than at construction;
 * a null qualifier selects the unqualified binding, and the parameter lambda, if given, supplies
 * the definition's arguments.
 */
package app.webview

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import gallery.GalleryBridge

@OptIn(KoinInternalApi::class)
internal class KoinResolveGalleryBridge(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GalleryBridge {
    override fun invoke(): GalleryBridge {
        return callbacks.getKoinScope().get(GalleryBridge::class, qualifier, parameters)
    }
}
