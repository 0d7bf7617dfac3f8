/*
 * Asks the fragment's URL resolver to request a permission for the geo-permission action's URL,
 * passing the header's tab count taken from resolved results.
 */
package app.webview

import android.content.Context
import net.wellavik.launcher.presentation.screens.main.MainScreen

internal class ShareResultHandler(
    private val fragment: WebViewFragment,
    private val action: WebViewAction
) : (List<Any?>) -> Unit {
    override fun invoke(results: List<Any?>) {
        // Needs a Context at index 0, a MainScreen at index 1 and a ManageGeoPermission action,
        // otherwise the casts throw.
        val ctx = results[0] as Context
        val geo = fragment.urlResolver
        val url = (action as WebViewAction.ManageGeoPermission).url
        val main = results[1] as MainScreen
        geo.requestPermissionForTab(ctx, url, 102, main.headerView.tabCount)
    }
}
