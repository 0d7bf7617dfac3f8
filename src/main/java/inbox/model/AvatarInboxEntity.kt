/*
 * Avatar fields for a contact: photo URL, color hex and initial.
 */
package inbox.model

data class AvatarInboxEntity(
    val photoUrl: String?,
    val colorHex: String?,
    val initial: String?,
)
