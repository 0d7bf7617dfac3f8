/*
 * Contract for holding the current nav bar button parsed from JSON, exposing its typed actions and
 * display item, and clearing it.
 */
package net.wellavik.launcher.presentation.screens.webview.navbaritemmanager

interface NavBarActionContract {

    fun updateFromJson(data: String)

    fun getActionItem(): NavBarActionItem?

    fun getModalAction(): Action.NativeAction.OpenModal?

    fun getWebAction(): Action.WebAction?

    fun getShareAction(): Action.NativeAction.ShareContent?

    fun getIcon(): NavBarItem?

    fun clear()
}
