package app.webview

import app.koin.ParametersHolder
import app.koin.parametersOf

/**
 * Supplies the fragment itself as the injection parameter.
 */
internal class WebViewScopeFromView(
    private val fragment: WebViewFragment
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment)
    }
}
