/*
 * Resolves a JavascriptProxy from the Koin scope of the given component callbacks each time it is
 * invoked, using the stored qualifier and parameter supplier, and returns it as a plain () -> Any.
 */
package app.webview

import android.content.ComponentCallbacks
import app.javascript.JavascriptProxy
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the [JavascriptProxy] from the Koin scope of the given component.
 */
@OptIn(KoinInternalApi::class)
internal class ComponentGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: () -> ParametersHolder
) : () -> Any {
    override fun invoke(): Any {
        // The parameters supplier goes to Koin uncalled, so Koin decides when to call it.
        return callbacks.getKoinScope().get(JavascriptProxy::class, qualifier, parameters)
    }
}
