package webview.viewmodel

import android.webkit.WebBackForwardList
import app.web.toolbar.WebToolbarMenu
import java.net.URL
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

/**
 * Parameters for a WebView, including home URL, tab position,
 * and callbacks for JS interface and navigation.
 */
class WebViewParams(
    /** The default home URL for the WebView */
    val urlHome: String,

    /** The index of the tab */
    val position: Int,

    /** Whether the WebView was called from the native part */
    val calledFromNativePart: Boolean,

    /** Whether the WebView was called from the planning tools */
    val calledFromPlanningTools: Boolean,

    /** Manager of the JavaScript interfaces */
    val javascriptInterfaceManager: WebToolbarMenu,

    /** Provides the current URL */
    val getCurrentUrl: () -> String?,

    /** Checks if back navigation is possible */
    val canWebViewGoBack: () -> Boolean,

    /** Provides access to the WebView's back/forward history list */
    val getWebViewHistory: () -> WebBackForwardList?,

    /** Checks if the WebView is the active one */
    val isActiveWebView: () -> Boolean,

    /** Checks if the given view is the current WebView */
    val isCurrentWebView: (NestedScrollWebView?) -> Boolean,

    /** Checks if the "More" panel is currently visible */
    val isMorePanelVisible: () -> Boolean,

    /** Returns whether the Chat URL parameter has not been passed yet */
    val isChatUrlParamNotPassed: () -> Boolean,

    /** Sets whether the Chat URL parameter was passed */
    val setChatUrlParamPassed: (Boolean) -> Unit,

    /** Returns the current tab position */
    val getTabPosition: () -> Int?,

    /** Dispatches the navigation between two URLs */
    val dispatchInnerNavigation: (URL, URL) -> Boolean?,

    /** Checks if user is logged in */
    val isUserLogged: () -> Boolean?
)
