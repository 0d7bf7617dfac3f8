package webloading

import android.webkit.WebView
import app.flags4.FeatureFlags
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import jsinjection.JsInjectionBuilder

/**
 * Loads a page of the platform's site: the user agent is refreshed for the current connection and
 * reported, then the page is asked for with the app headers the planner web views send. Null or
 * empty URLs are ignored.
 */
fun WebView.loadWebView(
    url: String?,
    networkManager: NetworkManager,
    flagSystemManager: FeatureFlags,
    userAgentUtils: UserAgentUtils,
    preferencesProvider: PreferencesProvider,
    onUpdateUserAgent: (String?) -> Unit
) {
    if (url.isNullOrEmpty()) return
    userAgentUtils.refreshUserAgent(this, networkManager.getConnectionType())
    onUpdateUserAgent(settings.userAgentString)
    loadUrl(
        url,
        JsInjectionBuilder.create(
            networkManager,
            preferencesProvider,
            context.appVersion,
            context.customerUserId,
            flagSystemManager
        )
    )
}
