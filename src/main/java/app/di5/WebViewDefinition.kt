/*
 * Koin definition building a ResourceProvider from one scope dependency plus the WebView given as
 * the first parameter.
 */
package app.di5

import android.webkit.WebView
import net.wellavik.launcher.utils.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Destructuring requires the caller to pass a WebView first; otherwise resolution fails.
 */
val WebViewDefinition = { scope: Scope, (view: WebView): ParametersHolder ->
   ResourceProvider(
       scope.get(), view
   )
}
