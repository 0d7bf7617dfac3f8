/*
 * Converts a domain UserDataEntity into presentation UserData, copying scalar fields unchanged and
 * converting the avatar and each menu group through their own extension properties.
 */
package net.wellavik.launcher.presentation.homescreen.model.userdata

import net.wellavik.domain.homescreen.main.model.UserDataEntity
import net.wellavik.launcher.presentation.homescreen.model.avatar.map
import net.wellavik.launcher.presentation.homescreen.model.menu.toMenuGroup

val UserDataEntity.toUserData: UserData
    get() = UserData(
        isLogged = this.isLogged,
        numMessages = this.numMessages,
        urlMessages = this.urlMessages,
        avatar = this.avatar?.map,
        role = this.role,
        profileUrl = this.profileUrl,
        name = this.name,
        menu = this.menu?.map { it.toMenuGroup }
    )
