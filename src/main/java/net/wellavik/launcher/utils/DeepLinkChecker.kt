package net.wellavik.launcher.utils

import android.net.Uri
import app.endpoints.UrlConfig

/**
 * Tells a link in the app's own scheme (a deep link) from a web address.
 */
class DeepLinkChecker(private val urlConfig: UrlConfig) {
    fun isDeepLink(url: String): Boolean = Uri.parse(url).scheme == urlConfig.appScheme()
}
