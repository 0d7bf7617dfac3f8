/*
 * Chat bubble for an HTML text message, with clickable links, an avatar header and a footer. As in
 * the file bubble, AvatarHost drives the avatar and online badge, and OnClickAction supplies the
 * footer, seen, sender and timestamp behavior through explicit super calls. The sender flag aligns
 * the card right or left and switches the card, text and footer colors. Receiver styling is
 * applied at construction.
 */
package chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.accessibility.MessageCardAccessibility
import app.res2.DimenIds
import app.res2.IntegerIds
import app.ui.binding2.AvatarItemBinding
import app.ui.binding2.HtmlCardBinding
import app.ui.binding2.IconTextBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.html
import java.util.Date

class TextMessageView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), AvatarHost, OnClickAction, MessageCardAccessibility {
    val binding: HtmlCardBinding by lazy {
        HtmlCardBinding.inflate(LayoutInflater.from(context), this)
    }
    override val avatarBinding: AvatarItemBinding get() = binding.header
    override val footerBinding: IconTextBinding get() = binding.footer
    override fun isOnline(): Boolean = online

    init {
        // Setters run even for an unchanged value, so this applies left alignment and receiver
        // colors.
        setUserSender(false)
    }

    // region Callbacks
    var onMessageUrlClick: ((url: String) -> Unit)? = null
    // endregion

    // region  Bindable properties
    var message: String
        get() = binding.description.text.toString()
        set(value) {
            // The callback is read only when message is set, so assign onMessageUrlClick before
            // message.
            binding.description.html(value, onMessageUrlClick)
        }

    private var online: Boolean = false
        set(value) {
            updateOnlineStatus(value)
            field = value
        }

    private var sender: Boolean = false
        set(value) {
            binding.card.apply {
                val constraints = ConstraintSet()
                constraints.clone(this@TextMessageView)
                // 1 places own messages at the right edge and 0 places others at the left; the
                // clone keeps the remaining constraints.
                constraints.setHorizontalBias(id, 1F.takeIf { value } ?: 0F)
                constraints.applyTo(this@TextMessageView)
                setCardBackgroundColor(
                    context.color(IntegerIds.bubbleSender.takeIf { value } ?: IntegerIds.bubbleReceiver)
                )
                // Own messages lie flat; others get the card elevation dimension.
                elevation = 0F.takeIf { value } ?: context.resources.getDimension(DimenIds.cardElevation)
            }
            // Own text uses the receiver bubble color, others the receiver text color.
            binding.description.setTextColor(
                context.color(IntegerIds.bubbleReceiver.takeIf { value } ?: IntegerIds.textReceiver)
            )
            setFooterColor(value)
            field = value
        }

    private fun updateOnlineStatus(value: Boolean) {
        bindOnlineStatus(value)
    }
    // endregion

    // region Overrides
    override fun setSeenStatus(isSeen: Boolean) {
        super<OnClickAction>.setSeenStatus(isSeen)
    }

    override fun setFooterColor(isSelfSent: Boolean) {
        super<OnClickAction>.setFooterColor(isSelfSent)
    }

    override fun setSenderName(senderName: String?) {
        super<OnClickAction>.setSenderName(senderName)
    }

    override fun setTimestamp(dateTime: Date?) {
        super<OnClickAction>.setTimestamp(dateTime)
    }

    fun setAvatarUrl(url: String?) {
        // Reads the current online flag, so calling setUserOnline first shows the badge at once.
        bindAvatarUrl(url)
    }

    fun setUserOnline(online: Boolean) {
        this.online = online
    }

    fun setUserSender(sender: Boolean) {
        this.sender = sender
    }
    // endregion

    fun bindMessage(
        itemView: TextMessageView,
        message: String,
        userSender: Boolean,
        senderName: String?,
        timestamp: Long
    ) {
        // Works on the passed itemView, not necessarily on this instance.
        itemView.applyMessageDescription(message, userSender, senderName, timestamp)
    }
}
