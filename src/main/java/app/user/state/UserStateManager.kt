/*
 * Sets out login-state handling: the view to update, the login and legacy-user flags, web messages
 * and resetting.
 */
package app.user.state

import app.main.MainView

interface UserStateManager {
    fun setView(view: MainView?)
    fun setLegacyWebsiteUser(value: Boolean)
    fun isLogged(message: String?, fromLoginDialog: Boolean, calledAtAppStart: Boolean = false)
    fun handleWebMessage(action: String?, dataEncoded: String?)
    fun isLoggedInPreferences(): Boolean
    fun isLegacyWebsiteUser(): Boolean
    fun resetUserState()
}
