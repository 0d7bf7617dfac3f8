/*
 * Contact with id, name, online flag and avatar, all nullable.
 */
package inbox.model

data class ContactEntity(
    val id: Long?,
    val name: String?,
    val online: Boolean?,
    val avatar: AvatarInboxEntity?,
)
