/*
 * Chat bubble for a file attachment, with an underlined file name, a click callback, an avatar and
 * a footer. AvatarHost drives the avatar and online badge from this view's state. OnClickAction
 * supplies the footer, seen, sender name and timestamp behavior through explicit super calls. The
 * sender flag moves the card right or left and switches the card, attachment, icon, title and
 * footer colors together. Construction applies receiver styling, so a view starts left-aligned.
 */
package chat.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.accessibility.FileCardAccessibility
import app.res2.DimenIds
import app.res2.IntegerIds
import app.ui.binding2.AvatarItemBinding
import app.ui.binding2.CardListItemBinding
import app.ui.binding2.IconTextBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import java.util.Date

class FileMessageView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), AvatarHost, OnClickAction, FileCardAccessibility {
    val binding: CardListItemBinding by lazy {
        CardListItemBinding.inflate(LayoutInflater.from(context), this)
    }
    override val avatarBinding: AvatarItemBinding get() = binding.avatar
    override val footerBinding: IconTextBinding get() = binding.footer
    override fun isOnline(): Boolean = online

    init {
        // Kotlin setters run even when the value is unchanged, so assigning false here still
        // applies the receiver layout and colors.
        setUserSender(false)
        binding.title.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    // region Callbacks
    fun setOnAttachmentClick(onUrlClick: ((url: String) -> Unit)?, attachmentUrl: String) {
        binding.card.setSafeOnClickListener {
            // With a null callback the click does nothing.
            onUrlClick?.invoke(attachmentUrl)
        }
    }
    // endregion

    fun bindMessage(
        itemView: FileMessageView,
        message: String,
        userSender: Boolean,
        senderName: String?,
        timestamp: Long
    ) {
        // Acts on the passed itemView, not necessarily on this instance.
        itemView.applyFileDescription(message, userSender, senderName, timestamp)
    }

    // region Bindable properties
    var fileName: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    private var online: Boolean = false
        set(value) {
            // The badge is updated from the new value and also needs the avatar image to be
            // visible.
            updateOnlineStatus(value)
            field = value
        }

    private var sender: Boolean = false
        set(value) {
            binding.card.apply {
                val constraints = ConstraintSet()
                constraints.clone(this@FileMessageView)
                // Bias 1 pushes the card to the right edge for own messages and 0 to the left for
                // others; cloning first keeps all other constraints.
                constraints.setHorizontalBias(id, 1F.takeIf { value } ?: 0F)
                constraints.applyTo(this@FileMessageView)
                setCardBackgroundColor(
                    context.color(IntegerIds.bubbleSender.takeIf { value } ?: IntegerIds.bubbleReceiver)
                )
                elevation = 0F.takeIf { value } ?: context.resources.getDimension(DimenIds.cardElevation)
            }
            binding.secondaryCard.setCardBackgroundColor(
                context.color(IntegerIds.attachmentSender.takeIf { value } ?: IntegerIds.attachmentReceiver)
            )
            binding.icon.setColorFilter(
                context.color(IntegerIds.bubbleSender.takeIf { value } ?: IntegerIds.iconReceiver)
            )
            // For sender=true the title takes the bubbleReceiver color on a bubbleSender card, the
            // reverse of the receiver bubble's card color.
            binding.title.setTextColor(
                context.color(IntegerIds.bubbleReceiver.takeIf { value } ?: IntegerIds.textReceiver)
            )
            setFooterColor(value)
            field = value
        }

    private fun updateOnlineStatus(value: Boolean) {
        bindOnlineStatus(value)
    }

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
        // Order with setUserOnline does not matter: if online is set first, this shows the badge,
        // and if it is set later, bindOnlineStatus shows it because the image is already visible.
        bindAvatarUrl(url)
    }

    fun setUserOnline(online: Boolean) {
        this.online = online
    }

    fun setUserSender(sender: Boolean) {
        this.sender = sender
    }
    // endregion
}
