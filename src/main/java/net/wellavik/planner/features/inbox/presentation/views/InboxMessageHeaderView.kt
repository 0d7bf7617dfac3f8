/*
 * Header view that inflates its layout into itself and shows a message counter and a new-message
 * action made of a text and an icon. Assigning actionState restyles, shows or hides the action and
 * attaches or removes its click listener. Assigning numMessages clamps the value to zero or more,
 * rewrites the pluralised counter text and hides the counter at zero. Clicks call
 * onNewMessageClick as it is at click time, so the callback can be set after construction.
 */
package net.wellavik.planner.features.inbox.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.planner.features.inbox.R
import net.wellavik.planner.features.inbox.databinding.ViewInboxHomeMessageHeaderBinding

class InboxMessageHeaderView(
    context: Context,
    attributes: AttributeSet?
) : ConstraintLayout(context, attributes) {

    enum class ActionState { ENABLED, DISABLED, HIDDEN }

    /**
     * attachToRoot is true, so the inflated views become children of this ConstraintLayout.
     */
    private val binding = ViewInboxHomeMessageHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The listeners read this on each click, so while it is null a click does nothing.
     */
    var onNewMessageClick: (() -> Unit)? = null

    /**
     * These are color resource ids; they become actual colors only when a state is applied.
     */
    private val enabledActionColor = R.color.inbox_action_enabled
    private val disabledActionColor = R.color.inbox_action_disabled

    /**
     * The ENABLED default does not go through this setter, so the first colors come from the
     * layout until a state is assigned.
     */
    var actionState: ActionState = ActionState.ENABLED
        set(value) {
            field = value
            when (value) {
                ActionState.ENABLED -> applyEnabledState()
                ActionState.DISABLED -> applyDisabledState()
                ActionState.HIDDEN -> applyHiddenState()
            }
        }

    /**
     * The default of zero skips this setter as well, so the counter keeps its layout text and
     * visibility until the first assignment.
     */
    var numMessages: Int = 0
        set(value) {
            field = value
            // Negative counts are shown as zero
            val safeMessages = value.coerceAtLeast(0)
            renderMessagesText(safeMessages)
            renderMessagesVisibility(safeMessages)
        }

    init {
        // Attaching the listener here makes the action clickable before any actionState is
        // assigned.
        binding.tvNewMessage.setSafeOnClickListener { onNewMessageClick?.invoke() }
    }

    private fun renderMessagesText(messages: Int) {
        // The count is both the quantity that picks the plural form and the format argument, so 3
        // picks the plural form for 3 and fills in 3.
        binding.tvMessagesCounter.text = context.resources.getQuantityString(R.plurals.inbox_messages_counter, messages, messages)
    }

    private fun renderMessagesVisibility(messages: Int) {
        // A value of -2 reaches here as 0 and hides the counter.
        binding.tvMessagesCounter.visibleOrGone(messages > 0)
    }

    private fun applyEnabledState() {
        binding.tvNewMessage.apply {
            visible()
            setSafeOnClickListener { onNewMessageClick?.invoke() }
            textColor(enabledActionColor)
        }
        binding.ivNewMessage.apply {
            visible()
            setColorFilter(context.color(enabledActionColor))
        }
    }

    private fun applyDisabledState() {
        binding.tvNewMessage.apply {
            visible()
            // The action stays visible in the disabled color, but clicks no longer reach
            // onNewMessageClick until ENABLED attaches a listener again.
            setOnClickListener(null)
            textColor(disabledActionColor)
        }
        binding.ivNewMessage.apply {
            visible()
            setColorFilter(context.color(disabledActionColor))
        }
    }

    private fun applyHiddenState() {
        binding.tvNewMessage.apply {
            // Both views are set to gone, so they take no space in the layout.
            gone()
            setOnClickListener(null)
        }

        binding.ivNewMessage.gone()
    }
}
