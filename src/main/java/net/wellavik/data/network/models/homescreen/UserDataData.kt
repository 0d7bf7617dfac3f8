/*
 * Groups user state; only avatar and menu may be null, while the other six fields are required.
 */
package net.wellavik.data.network.models.homescreen

data class UserDataData (
    val isLogged: Boolean,
    val numMessages: Int,
    val urlMessages: String,
    val avatar: AvatarData?,
    val rol: String,
    val profileUrl: String,
    val name: String,
    val menu: List<MenuItemData>?
)
