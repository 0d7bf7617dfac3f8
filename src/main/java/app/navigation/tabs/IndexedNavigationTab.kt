/*
 * A NavigationTab that also holds its index among the main tabs and always has a non-null home
 * Uri, which matchesHome then compares against.
 */
package app.navigation.tabs

import android.net.Uri
import java.util.regex.Pattern

open class IndexedNavigationTab(
    position: Int,
    title: Int,
    icon: Int,
    private val indexInMainTabsWithContent: Int,
    tracking: (() -> String)?,
    pattern: Pattern,
    homePattern: Pattern,
    private val homeUri: Uri
) : NavigationTab(position, title, icon, tracking, pattern, homePattern, homeUri) {
    fun getIndexInMainTabs() = indexInMainTabsWithContent
    override fun getHomeUri(): Uri = homeUri
}
