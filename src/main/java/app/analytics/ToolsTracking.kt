/*
 * Formats ga_trackEventAll strings for taps on the tools tab; each event shares the
 * tab_tools+o_tools_main prefix and differs only in its dt label, with the category chosen by
 * login state.
 */
package app.analytics

object ToolsTracking {

    /**
     * Passing false sends the event under Navigation even though it comes from the tools tab.
     */
    fun guestListToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-guest-list', 0, 1);"

    fun vendorManagerToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-vendor-manager', 0, 1);"

    fun checklistToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-checklist', 0, 1);"

    /**
     * The label sent here is dt-exampleapp-for-guest, not one built from the method name.
     */
    fun weddingGuestToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-exampleapp-for-guest', 0, 1);"

    fun weddingWebsiteToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-wedding-website', 0, 1);"

    fun budgetToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-budget', 0, 1);"

    fun invitationsToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-invitations', 0, 1);"

    fun registryToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-registry', 0, 1);"

    fun favoritesToolEvent(isUserLogged: Boolean) =
        "ga_trackEventAll('${navigationCategory(isUserLogged)}', 'a-click', 'd-mobile_app+s-tab_tools+o_tools_main+dt-favorites', 0, 1);"

    /**
     * Gives NavigationAuthed when logged in and Navigation otherwise, matching
     * NavigationTracking.navigationCategory; the two are separate copies, so a category change
     * must be made in both.
     */
    fun navigationCategory(isUserLogged: Boolean) =
        if (isUserLogged) "NavigationAuthed" else null ?: "Navigation"
}
