package app.timeline.items

/**
 * Type defaults to 5. The online and sender values are private and not readable from
 * outside.
 */
class AmountItem(
    override val itemType: Int = 5,
    override val timestamp: Long,
    override val isUserSender: Boolean,
    override val hasBeenSeen: Boolean,
    override var userAvatarUrl: String? = null,
    private val isUserOnline: Boolean,
    private val senderName: String? = null,
    val amountTitle: String,
    val amountMessage: String
) : DataItem
