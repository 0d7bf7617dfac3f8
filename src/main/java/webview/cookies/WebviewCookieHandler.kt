package webview.cookies

import android.webkit.CookieManager
import app.endpoints.UrlConfig
import uv0.a_2
import yo0.m_2
import yo0.n_2
import yo0.v_2

class WebviewCookieHandler(
    private val endpointsConfig: UrlConfig,
    private val cookiesNotAllowed: List<String>,
) : n_2 {

    private val logTag = "WebviewCookieHandler"
    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun a(url: v_2): List<m_2> {
        val cookie = cookieManager.getCookie(url.toString())
        return if (!cookie.isNullOrEmpty()) {
            // The WebView returns all cookies as one "a=1; b=2" string; each piece is parsed
            // separately and unparseable pieces are dropped.
            val cookiesStr = cookie.split(";".toRegex()).toTypedArray()
            cookiesStr.mapNotNull { m_2.j.c(url, it) }.also {
                a_2.g(logTag).a("loadForRequest: $url, return ${it.size} cookies")
            }
        } else {
            a_2.g(logTag).a("loadForRequest: $url, return empty list")
            emptyList()
        }
    }

    override fun b(url: v_2, cookies: List<m_2>) {
        // Only responses from the configured domain or its subdomains reach the WebView store.
        if (isFromOurDomain(url)) {
            a_2.g(logTag).a("SaveFromResponse: $url, cookies: ${cookies.size}")
            val webUrl = endpointsConfig.webUrl
            cookies.forEach { cookie ->
                if (cookie.isAllowed(url)) {
                    // Cookies are stored under webUrl, not the response URL, so the WebView sees
                    // them for the web site.
                    cookieManager.setCookie(webUrl, cookie.toString())
                }
            }
        } else {
            a_2.g(logTag).a("SaveFromResponse: $url is not from domain ${endpointsConfig.domain}")
        }
    }

    // Cookies named in cookiesNotAllowed are not copied into the WebView
    private fun m_2.isAllowed(url: v_2): Boolean {
        for (s in cookiesNotAllowed) {
            // Matches "name=" anywhere in the cookie text, so a blocked name inside another
            // cookie's value also blocks it.
            if (toString().contains("$s=")) {
                a_2.g(logTag).a("SaveFromResponse: Don't apply $s (to $url)")
                return false
            }
        }
        a_2.g(logTag).a("SaveFromResponse: Setting cookie to $url")
        return true
    }

    private fun isFromOurDomain(url: v_2): Boolean {
        val host = url.i().lowercase()
        // A leading dot is stripped so ".example.com" and "example.com" match the same hosts.
        val domain = endpointsConfig.domain.trimStart('.').lowercase()
        // The dot prefix keeps "notexample.com" from matching "example.com".
        return host == domain || host.endsWith(".$domain")
    }
}
