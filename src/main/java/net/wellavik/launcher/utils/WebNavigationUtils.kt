/*
 * Declares web navigation helpers: routing a URL through caller callbacks, parsing, resolving and
 * normalizing URLs, updating toolbar navigation items, and handling logout.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.screens.ToolbarWebScreen
import java.net.MalformedURLException
import java.net.URL

interface WebNavigationUtils {
    fun updateNavigationItems(items: List<ToolbarWebScreen>)
    fun handleUrlNavigation(
        activity: Activity,
        urlString: String,
        onHandleHeadUrl: (url: String) -> Unit,
        startActionView: (url: Uri) -> Unit
    )
    /**
     * Declared for Java callers, who must handle the checked MalformedURLException on bad input.
     */
    @Throws(MalformedURLException::class)
    fun parseUrl(url: String?): URL
    suspend fun resolveFinalUrl(context: Context, urlString: String?): String?
    fun normalizeUrl(urlString: String?): String?
    fun handleLogout(logout: Boolean, calledAtAppStart: Boolean)
}
