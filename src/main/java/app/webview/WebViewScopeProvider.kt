/*
 * Builds Koin parameters holding the fragment's current WebView, which may be null; it is read at
 * each call, not captured once.
 */
package app.webview

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class WebViewScopeProvider(
    private val fragment: WebViewFragment
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.webView)
    }
}
