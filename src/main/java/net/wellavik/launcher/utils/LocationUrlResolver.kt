/*
 * Declares a suspending lookup of a URL's redirect target, or null.
 */
package net.wellavik.launcher.utils

import java.net.URL

interface LocationUrlResolver {
    suspend fun getLocation(url: URL): URL?
}
