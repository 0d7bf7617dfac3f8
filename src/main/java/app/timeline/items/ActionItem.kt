/*
 * A timeline entry for a payment action, with item type 4 by default. It carries the conversation
 * and payment ids, and userAvatarUrl and action can be reassigned later.
 */
package app.timeline.items

class ActionItem(
    override val itemType: Int = 4,
    override val timestamp: Long,
    override val isUserSender: Boolean,
    override val hasBeenSeen: Boolean,
    override var userAvatarUrl: String? = null,
    val isUserOnline: Boolean,
    val senderName: String? = null,
    val amountMessage: String,
    var action: String?,
    val message: String,
    val conversationId: Int,
    val paymentId: Int,
    val receiverName: String,
    val formattedAmount: String
) : DataItem
