package app.home.events

/**
 * Where a URL opened in a tab came from: the web page itself, an incoming intent, the more menu
 * or the planning tools.
 */
enum class UrlSource {
    WEB,
    INTENT,
    MORE_MENU,
    PLANNING_TOOLS
}
