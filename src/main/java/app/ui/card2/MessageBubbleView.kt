/*
 * Renders a chat message bubble and inflates its layout lazily into this view. Each property
 * setter writes straight into the bound views: bubble and text colours for sender or receiver, the
 * action button's text and visibility, the amount, and the message rendered as HTML. The text
 * getters read back from those views rather than from stored fields. The action click target is
 * chosen from the accessibility state at the moment the callback is assigned. The init block
 * assigns userSender, so receiver styling is applied and the binding is inflated during
 * construction.
 */
package app.ui.card2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.accessibility3.MessageAccessible
import app.attributes2.ColorTokens
import app.attributes2.DimenIds
import app.ui.binding.MessageBubbleBinding
import app.ui.binding2.AvatarItemBinding
import app.ui.binding2.IconTextBinding
import chat.view.AvatarHost
import chat.view.OnClickAction
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class MessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    AvatarHost,
    OnClickAction,
    MessageAccessible {

    /**
     * Inflation happens on first access. The userSender assignment in init triggers it, so the
     * views exist before any caller touches a property.
     */
    val binding: MessageBubbleBinding by lazy {
        MessageBubbleBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Both properties point to child bindings of the same layout, so reading either one also
     * forces the main binding to inflate.
     */
    override val avatarBinding: AvatarItemBinding by lazy { binding.avatar }
    override val footerBinding: IconTextBinding by lazy { binding.footer }

    var userOnline: Boolean = false
        set(value) {
            // The display is updated before the backing field changes, so bindOnlineStatus runs
            // while userOnline still holds the old value.
            bindOnlineStatus(value)
            field = value
        }
    /**
     * Styling is applied eagerly in the setter. Sender bubbles are flat with elevation 0, and
     * receiver bubbles take their elevation from the dimension resource.
     */
    var userSender: Boolean = false
        set(value) {
            with(binding.bubble) {
                setCardBackgroundColor(
                    context.color(
                        when (value) {
                            true -> ColorTokens.senderBubble
                            false -> ColorTokens.receiverBubble
                        }
                    )
                )
                elevation = when (value) {
                    true -> 0f
                    false -> context.resources.getDimension(DimenIds.bubbleElevation)
                }
            }
            binding.message.setTextColor(
                context.color(
                    when (value) {
                        true -> ColorTokens.receiverBubble
                        false -> ColorTokens.receiverText
                    }
                )
            )

            // Like userOnline, the footer is updated before the backing field changes, so
            // setFooterColor gets the new flag while userSender still holds the old one.
            setFooterColor(value)
            field = value
        }

    /**
     * The getter reads the button's current text. It therefore returns an empty string rather than
     * null after null is assigned.
     */
    var action: String?
        get() = binding.actionButton.text.toString()
        set(value) {
            binding.actionButton.text = value
            // Only null hides the button, and it is hidden as GONE. Any non-null string, even an
            // empty one, shows it.
            binding.actionButton.visibleOrGone(value != null)
        }
    var amountMessage: String
        get() = binding.amount.text.toString()
        set(value) {
            binding.amount.text = value
        }
    var message: String
        get() = binding.message.text.toString()
        set(value) {
            // onMessageUrlClick is read at this moment, so it must be assigned before message for
            // links to use it.
            binding.message.html(value, onMessageUrlClick)
        }
    var onMessageUrlClick: ((String) -> Unit)? = null
    /**
     * Assigning null only stores null and leaves any listener set earlier in place. Accessibility
     * is checked once per assignment, so a later change of that setting keeps the earlier choice
     * of view.
     */
    var onActionButtonClick: (() -> Unit)? = null
        set(value) {
            value?.let { action ->
                // With accessibility on, the whole bubble triggers the action
                if (binding.root.context?.isAccessibilityEnabled() == true) {
                    binding.bubble.setSafeOnClickListener {
                        action()
                    }
                } else {
                    binding.actionButton.setSafeOnClickListener {
                        action()
                    }
                }
            }
            field = value
        }

    /**
     * Answers from the stored flag, not from the avatar views.
     */
    override fun isOnline(): Boolean = userOnline

    /**
     * The field already defaults to false, but assigning it runs the setter so the receiver
     * colours and elevation get applied.
     */
    init {
        userSender = false
    }
}
