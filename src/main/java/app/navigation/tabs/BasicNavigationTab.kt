/*
 * A NavigationTab with no home Uri that keeps the default patterns.
 */
package app.navigation.tabs

class BasicNavigationTab(id: Int, text: Int, iconId: Int, analyticFinish: (() -> String)?) :
    NavigationTab(id, text, iconId, analyticFinish)
