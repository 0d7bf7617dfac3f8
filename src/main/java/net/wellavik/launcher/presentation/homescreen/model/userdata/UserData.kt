/*
 * Holds the home screen's user data; every field is nullable, so values absent upstream stay null.
 */
package net.wellavik.launcher.presentation.homescreen.model.userdata

import net.wellavik.launcher.presentation.homescreen.model.avatar.Avatar
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup

/**
 * Avatar and menu use presentation-layer types, not the domain ones.
 */
data class UserData(
    val isLogged: Boolean?,
    val numMessages: Int?,
    val urlMessages: String?,
    val avatar: Avatar?,
    val role: String?,
    val profileUrl: String?,
    val name: String?,
    val menu: List<MenuGroup>?
)
