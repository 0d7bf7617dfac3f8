/*
 * Resolves a URL's redirect target with a HEAD request and normalizes the header through
 * WebNavigationUtils.
 */
package net.wellavik.launcher.utils

import com.bravatec.android.lib.http_client.client.HttpClient
import java.net.URL

class UrlManagerImpl(
    private val httpClient: HttpClient,
    private val webUtils: WebNavigationUtils
) : LocationUrlResolver {

    // Sends a HEAD request and returns the Location header target, or null on any failure.
    override suspend fun getLocation(url: URL): URL? {
        return runCatching {
            val response = httpClient.head(url.toString())
            // Any status below 400 is read, so a 302 and a 200 alike yield the Location header if
            // it is present.
            if (response.responseCode < HTTP_BAD_REQUEST) {
                // An empty normalized value returns null instead of building a URL. A malformed
                // value throws inside runCatching and also ends as null.
                webUtils.normalizeUrl(response.headers[LOCATION_HEADER])
                    ?.takeIf { it.isNotEmpty() }
                    ?.let(::URL)
            } else {
                null
            }
        }.getOrElse { null }
    }

    private companion object {
        const val HTTP_BAD_REQUEST = 400
        const val LOCATION_HEADER = "Location"
    }
}
