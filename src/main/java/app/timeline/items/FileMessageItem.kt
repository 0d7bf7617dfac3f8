/*
 * A timeline entry for a file attachment, with item type 3 by default, holding its file name and
 * attachment URL.
 */
package app.timeline.items

class FileMessageItem(
    override val itemType: Int = 3,
    override val timestamp: Long,
    override val isUserSender: Boolean,
    override val hasBeenSeen: Boolean,
    override var userAvatarUrl: String? = null,
    val isUserOnline: Boolean,
    val senderName: String? = null,
    val fileName: String,
    val attachmentUrl: String
) : DataItem
