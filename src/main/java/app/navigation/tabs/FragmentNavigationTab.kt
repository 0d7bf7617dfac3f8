package app.navigation.tabs

import android.net.Uri
import java.util.regex.Pattern

class FragmentNavigationTab(
    position: Int,
    title: Int,
    icon: Int,
    indexInMainFragmentList: Int,
    analyticFinish: (() -> String)?,
    patternRegex: Pattern,
    patternHomeRegex: Pattern,
    private val regularUrl: Uri
) : IndexedNavigationTab(
    position, title, icon, indexInMainFragmentList, analyticFinish, patternRegex, patternHomeRegex, regularUrl
) {
    /**
     * Returns this class's own non-null regularUrl, the same value passed to the parent as homeUri.
     */
    override fun getHomeUri(): Uri = regularUrl
}
