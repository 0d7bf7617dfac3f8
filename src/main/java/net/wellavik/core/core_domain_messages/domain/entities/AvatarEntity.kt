/*
 * Avatar with an optional image URL but required color and initial strings.
 */
package net.wellavik.core.core_domain_messages.domain.entities

class AvatarEntity(
    val imageUrl: String? = null,
    val colorHex: String,
    val initial: String
)
