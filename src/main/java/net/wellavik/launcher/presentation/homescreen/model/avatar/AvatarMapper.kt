/*
 * Maps an AvatarEntity to an Avatar field by field, building a new instance on each read.
 */
package net.wellavik.launcher.presentation.homescreen.model.avatar

import net.wellavik.domain.homescreen.avatar.model.AvatarEntity

internal val AvatarEntity.map: Avatar
	get() = Avatar(name, initial, userId, colorHex, urlPhoto)
