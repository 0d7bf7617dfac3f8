/*
 * Builds Koin parameters holding the fragment itself, so a definition can receive the fragment
 * when resolved.
 */
package app.webview

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class WebViewScopeFromView(
    private val fragment: WebViewFragment
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment)
    }
}
