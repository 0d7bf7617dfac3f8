/*
 * A timeline entry for a plain text message, with item type 2 by default; only the avatar URL can
 * be reassigned.
 */
package app.timeline.items

class TextMessageItem(
    override val itemType: Int = 2,
    override val timestamp: Long,
    override val isUserSender: Boolean,
    override val hasBeenSeen: Boolean,
    override var userAvatarUrl: String? = null,
    val isUserOnline: Boolean,
    val senderName: String? = null,
    val message: String
) : DataItem
