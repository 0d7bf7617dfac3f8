/*
 * Avatar display data in which every field, including userId, may be null.
 */
package net.wellavik.launcher.presentation.homescreen.model.avatar

data class Avatar(
	val name: String?,
	val initial: String?,
	val userId: Int?,
	val colorHex: String?,
	val urlPhoto: String?
)
