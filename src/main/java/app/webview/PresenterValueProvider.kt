/*
 * Returns the view model's load state as an Int on each call.
 */
package app.webview

internal class PresenterValueProvider(
    private val fragment: WebViewFragment
) : () -> Int {
    override fun invoke(): Int {
        return fragment.viewModel.loadState()
    }
}
