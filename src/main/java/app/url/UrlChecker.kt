/*
 * Reports whether a string parses as a URL whose host is exactly open.
 */
package app.url

import java.net.URL

class UrlChecker {
    fun isOpenUrl(urlString: String): Boolean = try {
        URL(urlString).host == "open"
    } catch (e: Throwable) {
        false
    }

    companion object {
    }
}
