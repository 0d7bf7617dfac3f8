package app.webview2

import android.content.Context
import android.webkit.WebView

/**
 * Interface for utility functions for the WebView.
 */
interface UserAgentUtils {
    /**
     * Applies the user agent to the specified [webView] and reports the resulting user agent string.
     * @param webView The WebView where the user agent is applied.
     * @param connectionType The type of network connection being used.
     */
    fun refreshUserAgent(webView: WebView, connectionType: String)

    /**
     * Applies the user agent to the specified [webView].
     * @param webView The WebView where the user agent is applied.
     * @param connectionType The type of network connection being used.
     */
    fun applyUserAgent(webView: WebView, connectionType: String)

    /**
     * Builds the user agent string.
     * @param context The context to use.
     * @param prefix The default user agent prefix.
     * @param connectionType The type of network connection being used.
     * @return The built user agent string.
     */
    fun buildUserAgent(context: Context, prefix: String, connectionType: String): String
}
