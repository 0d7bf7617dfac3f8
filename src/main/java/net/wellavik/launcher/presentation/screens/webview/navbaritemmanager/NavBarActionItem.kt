/*
 * One nav bar button as parsed from JSON. The is* checks compare actionType to exact lowercase
 * strings, so any other value matches none of them.
 */
package net.wellavik.launcher.presentation.screens.webview.navbaritemmanager

import androidx.annotation.Keep

@Keep
class NavBarActionItem(
    val buttonIcon: String?,
    val buttonText: String?,
    val buttonBadgeNumber: Int?,
    val actionType: String,
    val action: Any?
) {

    fun isJavascriptAction() = actionType == "javascript"
    fun isShareAction() = actionType == "share"
    fun isModalAction() = actionType == "modal"
}
