/*
 * Bridges OkHttp's cookie jar to the Android WebView CookieManager, so HTTP calls and WebView
 * pages share cookies. Requests read the WebView cookies for their URL. Responses from the
 * configured domain or its subdomains are written back under the web URL, except cookies listed in
 * cookiesNotAllowed.
 */
package webview.cookies

import android.webkit.CookieManager
import app.endpoints.UrlConfig
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import timber.log.Timber

class WebviewCookieHandler(
    private val endpointsConfig: UrlConfig,
    private val cookiesNotAllowed: List<String>,
) : CookieJar {

    private val logTag = "WebviewCookieHandler"
    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookie = cookieManager.getCookie(url.toString())
        return if (!cookie.isNullOrEmpty()) {
            // CookieManager returns "a=1; b=2". Each piece is parsed against the request URL, and
            // pieces that Cookie.parse rejects are dropped.
            val cookiesStr = cookie.split(";".toRegex()).toTypedArray()
            cookiesStr.mapNotNull { Cookie.parse(url, it) }.also {
                Timber.tag(logTag).d("loadForRequest: $url, return ${it.size} cookies")
            }
        } else {
            Timber.tag(logTag).d("loadForRequest: $url, return empty list")
            emptyList()
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (isFromOurDomain(url)) {
            Timber.tag(logTag).d("SaveFromResponse: $url, cookies: ${cookies.size}")
            // Accepted cookies are stored under webUrl rather than the response URL, so the
            // WebView sees them on its own pages.
            val webUrl = endpointsConfig.webUrl()
            cookies.forEach { cookie ->
                if (cookie.isAllowed(url)) {
                    cookieManager.setCookie(webUrl, cookie.toString())
                }
            }
        } else {
            Timber.tag(logTag).d("SaveFromResponse: $url is not from domain ${endpointsConfig.domain}")
        }
    }

    // Cookies named in cookiesNotAllowed are not copied into the WebView
    private fun Cookie.isAllowed(url: HttpUrl): Boolean {
        for (s in cookiesNotAllowed) {
            // The check looks for "name=" in the serialized cookie. For example, the entry "sid"
            // blocks "sid=abc; path=/".
            if (toString().contains("$s=")) {
                Timber.tag(logTag).d("SaveFromResponse: Don't apply $s (to $url)")
                return false
            }
        }
        Timber.tag(logTag).d("SaveFromResponse: Setting cookie to $url")
        return true
    }

    private fun isFromOurDomain(url: HttpUrl): Boolean {
        val host = url.host.lowercase()
        // The leading dot is trimmed, so ".example.com" matches "example.com" and
        // "api.example.com" but not "badexample.com".
        val domain = endpointsConfig.domain.trimStart('.').lowercase()
        return host == domain || host.endsWith(".$domain")
    }
}
