/*
 * Calls the view model's isPanelVisible on each invocation, whatever Boolean is passed.
 */
package app.webview

internal class TabRefreshAction(
    private val fragment: WebViewFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.isPanelVisible()
    }
}
