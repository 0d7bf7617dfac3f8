/*
 * Builds a custom user agent, writes it into a WebView's settings and reports it to a callback.
 * refreshUserAgent goes through applyUserAgent to resolveUserAgent, which appends app and device
 * fields to the platform default user agent in buildUserAgent. The callback gets the settings
 * value after it is written. If any step of resolving throws, the WebView keeps its current user
 * agent.
 */
package app.webview2

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

/**
 * Default implementation of the [UserAgentUtils] interface.
 * Provides utility functions for configuring the WebView.
 */
class DefaultUserAgentUtils
constructor(
    private val preferencesProvider: PreferencesProvider,
    private val onUpdateUserAgent: (String) -> Unit,
    private val geoPreferencesIdKey: String
) : UserAgentUtils {

    override fun refreshUserAgent(webView: WebView, connectionType: String) {
        applyUserAgent(webView, connectionType)
        webView.settings.userAgentString?.let { onUpdateUserAgent.invoke(it) }
    }

    /**
     * Applies the user agent to the specified [webView].
     * @param webView The WebView where the user agent is applied.
     * @param connectionType The type of network connection being used.
     */
    override fun applyUserAgent(webView: WebView, connectionType: String) {
        // With no context, the user agent is left unchanged.
        webView.context?.let { webContext ->
            webView.settings.userAgentString = resolveUserAgent(webContext, webView, connectionType)
        }
    }

    override fun buildUserAgent(context: Context, prefix: String, connectionType: String): String {
        val appVersion = context.appVersion
        val severity = android.os.Build.VERSION.RELEASE
        val customerUserId = context.customerUserId
        val geoPreferencesId: String? =
            preferencesProvider.getString(key = geoPreferencesIdKey, defaultValue = "")
        // Keeps only the text before the first "##", so "Mozilla/5.0##old" becomes "Mozilla/5.0".
        // A prefix without "##" is used whole.
        val formattedPrefix: String = prefix.indexOf("##")
            .takeIf { it > -1 }
            ?.let {
                prefix.substring(0, it)
            } ?: prefix


        // Fields are joined by "|", with one empty field after the customer id. For example, "P"
        // with values 1.0, 14, 7, g and wifi gives "P##Android|1.0|14|7||g|wifi##".
        return "$formattedPrefix##Android|$appVersion|$severity|$customerUserId||" +
                "$geoPreferencesId|$connectionType##"
    }

    fun resolveUserAgent(
        context: Context,
        webView: WebView,
        connectionType: String
    ): String {
        return kotlin.runCatching {
            WebSettings.getDefaultUserAgent(context).let { prefix ->
                buildUserAgent(context, prefix, connectionType)
            }
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            // Falls back to the current string, so applyUserAgent writes the same value back.
            webView.settings.userAgentString
        }
    }
}
