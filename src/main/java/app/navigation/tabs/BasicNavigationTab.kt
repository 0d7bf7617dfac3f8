package app.navigation.tabs

/**
 * Same defaults as the simple tab: placeholder patterns and no home Uri.
 */
class BasicNavigationTab(position: Int, title: Int, icon: Int, tracking: (() -> String)?) :
    NavigationTab(position, title, icon, tracking)
