/*
 * Holds a tab's position, title, icon and optional tracking callback, and decides whether a Uri
 * belongs to the tab through its home Uri or its path patterns.
 */
package app.navigation.tabs

import android.net.Uri
import com.bravatec.android.lib.android.extensions.isEqual
import java.util.regex.Pattern

open class NavigationTab(
    private val position: Int,
    private val title: Int,
    private val icon: Int,
    private val tracking: (() -> String)? = null,
    // Placeholder patterns used when a tab has no path to match
    private val pattern: Pattern = Pattern.compile("not_valid_pattern"),
    private val homePattern: Pattern = Pattern.compile("not_valid_pattern"),
    private val homeUri: Uri? = null
) {

    fun getPosition() = position
    fun getTitle() = title
    fun getIcon() = icon
    fun getTracking() = tracking
    open fun getHomeUri(): Uri? = homeUri

    /**
     * A null home Uri never matches, a Uri without a path is tested as an empty string, and each
     * pattern must match the whole path.
     */
    fun matchesHome(uri: Uri) =
        getHomeUri()?.isEqual(uri, true) == true || homePattern.matcher(uri.path ?: "").matches()

    fun matchesUri(uri: Uri): Boolean {
        return matchesHome(uri) || pattern.matcher(uri.path ?: "").matches()
    }
}
