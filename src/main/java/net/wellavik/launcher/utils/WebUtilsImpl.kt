/*
 * Resolves and opens app URLs. Relative paths get the configured web URL as a prefix, and paths
 * that match a regex string resource are treated as ignored. Other URLs are probed with an HTTP
 * HEAD request, and its Location header decides where navigation goes. normalizeUrl, parseUrl and
 * matchesIgnoredPath are the shared first steps of both resolveFinalUrl and handleUrlNavigation.
 * The asynchronous path hands its results back through callbacks run on the main dispatcher.
 * Logout events are posted to shared LiveData, and toolbar web views get a user agent that depends
 * on the connection type.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.webview2.UserAgentUtils
import app.endpoints.UrlConfig
import livedata.Event
import app.logging.AppLogger
import app.screens.ToolbarWebScreen
import events.SharedEvents
import resources.AppStrings
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

class WebUtilsImpl(
    private var httpClient: HttpClient,
    private val endpointsConfig: UrlConfig,
    private val sharedEvents: SharedEvents,
    private val commonWebUtils: UserAgentUtils,
    private val networkManager: NetworkManager
) : WebNavigationUtils {

    /**
     * Returns "" for null input, for ignored paths and for any Throwable, such as a malformed URL
     * or a failed HEAD. Otherwise it returns the normalized Location header, which is null when
     * the response has no Location.
     */
    override suspend fun resolveFinalUrl(context: Context, urlString: String?): String? {
        val urlNull = urlString == null
        if (urlNull) return ""

        var finalUrlString: String? = ""
        try {

            val validUrl = normalizeUrl(urlString)
            val validUrlObject = parseUrl(validUrl)
            val matcher = matchesIgnoredPath(context, validUrlObject)
            if (matcher) return ""

            val cm = httpClient.head(validUrl.orEmpty())
            finalUrlString = normalizeUrl(cm.headers["Location"])
        } catch (e: Throwable) {
            AppLogger.tag("LogUsersAndroid").log("Exception resolving URL")
            finalUrlString = ""
        }

        return finalUrlString
    }

    /**
     * Null or empty input comes back unchanged. Anything without "://" counts as relative, so
     * "/news/1" becomes webUrl() + "/news/1". No slash is inserted, so the result depends on how
     * webUrl() ends.
     */
    override fun normalizeUrl(urlString: String?): String? {
        return if (urlString.isNullOrEmpty()) {
            urlString
        } else if (!urlString.contains("://")) {
            val urlString2 = endpointsConfig.webUrl() + urlString
            urlString2
        } else {
            urlString
        }
    }

    @Throws(MalformedURLException::class)
    override fun parseUrl(url: String?): URL {
        return URL(url)
    }


    fun matchesIgnoredPath(context: Context, url: URL): Boolean {
        // The pattern is compiled again on every call. It must match the whole path, because
        // matches() is used rather than find(), and the query string is not part of url.path.
        val pattern = Pattern.compile(context.getString(AppStrings.preview_urls_regex))
        val matcher = pattern.matcher(url.path)
        return matcher.matches()
    }


    /**
     * Prefers the normalized Location header and falls back to the requested URL, then to "".
     */
    private fun notifyResolvedUrl(
        onResolve: (String) -> Unit,
        headerLocation: String?,
        validUrl: String?,
    ) {
        val url = normalizeUrl(headerLocation)
        onResolve(
            if (url.isNullOrEmpty()) validUrl ?: "" else url
        )
    }


    override fun handleLogout(logout: Boolean, calledAtAppStart: Boolean) {
        // Both flags travel together as one Pair inside an Event. postValue lets this run from any
        // thread.
        sharedEvents.logoutEvent().postValue(Event(Pair(logout, calledAtAppStart)))
    }

    /**
     * urlString must normalize to a parsable URL, otherwise parseUrl throws here before any
     * callback runs.
     */
    override fun handleUrlNavigation(
        activity: Activity,
        urlString: String,
        onHandleHeadUrl: (String) -> Unit,
        startActionView: (Uri) -> Unit
    ) {

        // A response that is successful or has a code of 400 or more is handled on Main. Codes
        // below 400 report the Location header, or the URL itself, through onHandleHeadUrl. Codes
        // of 400 or more open urlString with mobileHost swapped for webHost. Redirect responses
        // that are not successful also go to onHandleHeadUrl. Any other response leaves both
        // callbacks uncalled.
        fun CoroutineScope.handleRedirection(url: String?) {
            launch {
                try {
                    val cm = httpClient.head(url.orEmpty())
                    if (cm.isSuccessful || cm.responseCode >= 400) {
                        withContext(Dispatchers.Main) {
                            if (cm.responseCode < 400) {
                                notifyResolvedUrl(
                                    onHandleHeadUrl,
                                    cm.headers["Location"],
                                    url
                                )
                            } else {
                                normalizeUrl(urlString)?.let {
                                    val uri = Uri.parse(
                                        it.replace(
                                            endpointsConfig.mobileHost(),
                                            endpointsConfig.webHost()
                                        )
                                    )
                                    startActionView(uri)
                                }
                            }
                        }
                    } else if (cm.isRedirect) {
                        withContext(Dispatchers.Main) {
                            notifyResolvedUrl(onHandleHeadUrl, cm.headers["Location"], url)
                        }
                    }
                } catch (e: Throwable) {
                    // When the HEAD request fails, the URL is opened directly on the web host
                    // instead of being resolved.
                    withContext(Dispatchers.Main) {
                        url?.let {
                            val uri = Uri.parse(
                                it.replace(
                                    endpointsConfig.mobileHost(),
                                    endpointsConfig.webHost()
                                )
                            )
                            startActionView(uri)
                        }
                    }
                }
            }
        }

        val validUrl = normalizeUrl(urlString)
        if (!matchesIgnoredPath(activity, parseUrl(validUrl))) {
            // Each call creates a new IO scope that is not tied to the activity lifecycle.
            CoroutineScope(Dispatchers.IO).handleRedirection(validUrl)
        } else if (validUrl != null) {
            // Ignored paths are opened directly on the web host without a HEAD request
            val uri = Uri.parse(
                validUrl.replace(
                    endpointsConfig.mobileHost(),
                    endpointsConfig.webHost()
                )
            )
            startActionView(uri)
        }

    }

    override fun updateNavigationItems(items: List<ToolbarWebScreen>) {
        // Null web views are skipped. Each remaining view gets the connection type current at the
        // time of this call.
        items.map { it.webView }.forEach {
            it?.let { web ->
                commonWebUtils.applyUserAgent(
                    webView = web,
                    networkManager.getConnectionType()
                )
            }
        }
    }


}
