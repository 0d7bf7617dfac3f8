/*
 * Defines the closed set of commands a web view screen can receive: singleton objects for
 * argument-free commands such as Back, Reload or Close, and data classes carrying the URL, Uri,
 * title, script or flags a command needs. Because the interface is sealed, a Kotlin when over
 * WebViewAction can cover every case without an else branch.
 */
package app.webview

import android.net.Uri
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.Action
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarItem

sealed interface WebViewAction {
    object Retry : WebViewAction
    data class UpdateTitleAndBack(val title: String?) : WebViewAction
    data class ShowConnectionError(val noInternet: Boolean, val trackingInfo: String) : WebViewAction
    object Reload : WebViewAction
    /**
     * Data class equality compares the item, its Action and the integer badge, so two commands
     * that differ only in badge count are not equal.
     */
    data class AddNavBarIconToToolBar(val icon: NavBarItem, val action: Action, val badge: Int) :
        WebViewAction

    data class HandleBarsMode(val visibility: String, val lock: String) : WebViewAction
    data class LoadUrl(val url: String) : WebViewAction
    object Refresh : WebViewAction
    object Resume : WebViewAction
    object Pause : WebViewAction
    object Home : WebViewAction
    data class SendIntentUri(val uri: Uri) : WebViewAction
    data class ShowEventToast(val event: String) : WebViewAction
    data class OpenWithExternalActivity(val url: String) : WebViewAction
    object Forward : WebViewAction
    object Stop : WebViewAction
    object Back : WebViewAction
    /**
     * The script may be null, so any code matching this case has to handle a missing script.
     */
    data class EvaluateJS(val javascript: String?) : WebViewAction
    data class SendIntentUrl(val url: String) : WebViewAction
    object Print : WebViewAction
    object Share : WebViewAction
    data class LoadUrlWithReferer(val url: String) : WebViewAction
    data class ManageGeoPermission(val url: String) : WebViewAction
    data class OpenInCustomTabs(val uri: Uri) : WebViewAction
    data class DisableClickPusher(val delay: Int) : WebViewAction
    data class ManageBarsForUrl(val url: String?) : WebViewAction
    data class ManageBarsForGuestScreen(val enable: Boolean) : WebViewAction
    data class UpdateSpinner(val show: Boolean) : WebViewAction
    data class StackBottomToPosition(val position: Float) : WebViewAction
    data class OnPageStarted(val url: String) : WebViewAction
    object Close : WebViewAction
    object Cancel : WebViewAction
    object Skip : WebViewAction
    object Submit : WebViewAction
    object Dismiss : WebViewAction
    object Finish : WebViewAction
}
