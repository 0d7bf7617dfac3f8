/*
 * True only when the header's tabs panel reports it is expanded; any missing link in the chain
 * gives false.
 */
package app.webview

internal class MainPresenterSessionCheck(
    private val fragment: WebViewFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.mainScreen?.headerView?.tabsModel?.isPanelExpanded() == true
    }
}
