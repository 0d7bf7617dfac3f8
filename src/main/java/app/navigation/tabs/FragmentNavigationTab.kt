package app.navigation.tabs

import android.net.Uri
import java.util.regex.Pattern

class FragmentNavigationTab(
    position: Int,
    title: Int,
    icon: Int,
    indexInMainFragmentList: Int,
    tracking: (() -> String)?,
    pattern: Pattern,
    homePattern: Pattern,
    private val homeUri: Uri
) : IndexedNavigationTab(
    position, title, icon, indexInMainFragmentList, tracking, pattern, homePattern, homeUri
) {
    /**
     * Returns this class's own non-null homeUri, the same value passed to the parent.
     */
    override fun getHomeUri(): Uri = homeUri
}
