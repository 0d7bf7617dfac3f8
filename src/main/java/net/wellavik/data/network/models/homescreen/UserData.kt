/*
 * User state for the home screen, where only avatar and menu may be null.
 */
package net.wellavik.data.network.models.homescreen

data class UserData (
    val isLogged: Boolean,
    val numMessages: Int,
    val urlMessages: String,
    val avatar: AvatarData?,
    val rol: String,
    val profileUrl: String,
    val name: String,
    val menu: List<MenuData>?
)
