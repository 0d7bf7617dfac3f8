package net.wellavik.planner.features.inbox.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import net.wellavik.libraries.android.extensions.getColorCompat
import net.wellavik.libraries.android.extensions.gone
import net.wellavik.libraries.android.extensions.setOnClick
import net.wellavik.libraries.android.extensions.setTextColorRes
import net.wellavik.libraries.android.extensions.visible
import net.wellavik.libraries.android.extensions.visibleIf
import net.wellavik.planner.features.inbox.R
import net.wellavik.planner.features.inbox.databinding.ViewInboxHomeMessageHeaderBinding

class InboxMessageHeaderView(
    context: Context,
    attributes: AttributeSet?
) : ConstraintLayout(context, attributes) {

    enum class ActionState { ENABLED, DISABLED, HIDDEN }

    private val binding = ViewInboxHomeMessageHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var onNewMessageClick: (() -> Unit)? = null

    private val enabledActionColor = R.color.inbox_action_enabled
    private val disabledActionColor = R.color.inbox_action_disabled

    var actionState: ActionState = ActionState.ENABLED
        set(value) {
            field = value
            // Each state sets both text and icon, so switching between any two states leaves no
            // stale colour or listener.
            when (value) {
                ActionState.ENABLED -> applyEnabledState()
                ActionState.DISABLED -> applyDisabledState()
                ActionState.HIDDEN -> applyHiddenState()
            }
        }

    var numMessages: Int = 0
        set(value) {
            field = value
            // Negative counts are shown as zero
            val safeMessages = value.coerceAtLeast(0)
            renderMessagesText(safeMessages)
            renderMessagesVisibility(safeMessages)
        }

    init {
        // The click stays wired from the start, because the initial ENABLED value never runs the
        // setter.
        binding.tvNewMessage.setOnClick { onNewMessageClick?.invoke() }
    }

    private fun renderMessagesText(messages: Int) {
        // The plural form is chosen by the clamped count, which is also the value formatted, e.g.
        // -3 renders as the zero form.
        binding.tvMessagesCounter.text = context.resources.getQuantityString(R.plurals.inbox_messages_counter, messages, messages)
    }

    private fun renderMessagesVisibility(messages: Int) {
        // The counter hides at zero, so zero and negative counts show nothing.
        binding.tvMessagesCounter.visibleIf(messages > 0)
    }

    private fun applyEnabledState() {
        binding.tvNewMessage.apply {
            visible()
            setOnClick { onNewMessageClick?.invoke() }
            setTextColorRes(enabledActionColor)
        }
        binding.ivNewMessage.apply {
            visible()
            setColorFilter(context.getColorCompat(enabledActionColor))
        }
    }

    private fun applyDisabledState() {
        binding.tvNewMessage.apply {
            visible()
            // Removing the listener leaves the text visible but inert; only ENABLED restores the
            // click.
            setOnClickListener(null)
            setTextColorRes(disabledActionColor)
        }
        binding.ivNewMessage.apply {
            visible()
            setColorFilter(context.getColorCompat(disabledActionColor))
        }
    }

    /**
     * Clearing the listener means a hidden action cannot fire even if shown again without
     * re-enabling.
     */
    private fun applyHiddenState() {
        binding.tvNewMessage.apply {
            gone()
            setOnClickListener(null)
        }

        binding.ivNewMessage.gone()
    }
}
