package app.navigation.tabs

import android.net.Uri
import java.util.regex.Pattern

/**
 * A content tab drawn as a primary tab; tabKind tells which main section (home or vendors) it
 * stands for.
 */
class PrimaryNavigationTab(
    position: Int,
    title: Int,
    icon: Int,
    val tabKind: Kind,
    indexInMainFragmentList: Int,
    analyticFinish: (() -> String)?,
    patternRegex: Pattern,
    patternHomeRegex: Pattern,
    regularUrl: Uri
) : IndexedNavigationTab(
    position, title, icon, indexInMainFragmentList, analyticFinish, patternRegex, patternHomeRegex, regularUrl
) {
    enum class Kind { HOME, VENDORS }
}
