/*
 * Formats ga_trackEventAll script strings for bottom-tab clicks; every tab event takes its
 * category from navigationCategory, so only the tab label differs between them.
 */
package app.analytics

object NavigationTracking {
    fun myWeddingTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_my-wedding', 0, 1);"

    fun vendorsTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_vendors', 0, 1);"

    fun planningTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_planning', 0, 1);"

    fun inspirationTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_inspiration', 0, 1);"

    fun communityTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_community', 0, 1);"

    fun menuTabEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_menu', 0, 1);"

    /**
     * The else branch always evaluates to Navigation, so logged-in users get NavigationAuthed and
     * everyone else Navigation; ToolsTracking keeps its own copy of this rule.
     */
    fun navigationCategory(isUserLogged: Boolean) =
        if (isUserLogged) "NavigationAuthed" else null ?: "Navigation"
}
