/*
 * Contract for toolbar screens built on a nested-scroll web view: exposes presenter and bridge
 * holder, loads or reloads pages, adds toolbar actions by icon name.
 */
package app.screens

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.main.MainView
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import webview.viewmodel.JsBridgeHolder

interface ToolbarWebScreen {

    val webPresenter: MainView?

    val screenState: JsBridgeHolder?

    val webView: NestedScrollWebView?

    fun clearWebView()
    fun reloadWebView()

    val toolbar: Toolbar?

    fun loadUrl(url: String?)

    fun addToolbarAction(iconName: String, onClickListener: View.OnClickListener)
}
