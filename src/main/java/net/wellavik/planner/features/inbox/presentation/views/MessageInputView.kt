/*
 * Message composer with a text field, an attach icon and a send panel that shows progress while a
 * message is being sent. Each text change enables leftPanel only when the trimmed text is not
 * blank, and passes that state to rightPanel.applyButtonDefaults. A send tap trims the text and
 * checks a minimum length set by a feature flag. It then shows loading, hides the keyboard and
 * hands the text to onSendMessageClick. Loading removes the send and attach listeners, so the host
 * must call hideLoading to make the composer usable again.
 */
package net.wellavik.planner.features.inbox.presentation.views

import app.accessibility3.AccessibleButton
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attributes2.AccessibilityStrings
import app.ui.binding.ComposerBinding
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import app.flags4.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageInputView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), KoinComponent, AccessibleButton {
    // Resolved through Koin during construction, because the minMessageLength initializer reads
    // it, so FeatureFlags must be registered before the view is inflated.
    private val flagSystemManager by inject<FeatureFlags>()

    var onSendMessageClick: ((String) -> Unit)? = null
    var onAttachFileClick: (() -> Unit)? = null
    var onTooShortMessage: ((Int) -> Unit)? = null

    private val viewBinding by lazy { ComposerBinding.inflate(LayoutInflater.from(context), this, true) }

    // 0 means that no minimum length is enforced
    private val minMessageLength: Int = if (flagSystemManager.isMessageMinLengthDisabled()) 0 else 10

    var text: String?
        get() = viewBinding.input.text.toString()
        set(value) {
            viewBinding.input.setText(value)
        }

    val editText: EditText
        get() = viewBinding.input

    init {
        initViews()
        // Sets the starting enabled state from any text already present, since the watcher below
        // only reacts to later edits.
        viewBinding.leftPanel.isEnabled = !text?.trim().isNullOrEmpty()
        viewBinding.rightPanel.applyButtonDefaults(viewBinding.leftPanel.isEnabled)

        viewBinding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input, such as three spaces, trims to empty and disables it.
                viewBinding.leftPanel.isEnabled = !s?.trim().isNullOrEmpty()
                viewBinding.rightPanel.applyButtonDefaults(viewBinding.leftPanel.isEnabled)
            }

            override fun afterTextChanged(s: Editable?) {
                // No action needed
            }
        })
    }

    private fun initViews() {
        viewBinding.run {
            badge.visible()
            progress.gone()
            avatar.setupAttachClick()
            rightPanel.setupSendClick()
            input.isEnabled = true
        }
    }

    fun clearText() {
        text = null
    }

    // Reuses initViews, which shows the badge, hides the progress, registers both click listeners
    // again and re-enables input. leftPanel's enabled state is left unchanged.
    fun hideLoading() = initViews()

    // The passed view only supplies the context; the keyboard is always hidden for the input
    // field.
    fun hideKeyboard(view: View) {
        view.context.hideKeyboard(viewBinding.input)
    }

    // Removes the attach and send listeners and disables input, so a second send cannot start;
    // hideLoading restores them.
    fun showLoading() {
        viewBinding.run {
            badge.gone()
            avatar.setOnClickListener(null)
            rightPanel.setOnClickListener(null)
            input.isEnabled = false
            progress.apply {
                visible()
                playAccessibilitySpeaker(resources.getString(AccessibilityStrings.sendingLabel))
            }
        }
    }

    private fun FrameLayout.setupSendClick() {
        setSafeOnClickListener { sendButton ->
            when (minMessageLength) {
                // With no minimum, any non-blank trimmed text is sent, and blank text is ignored
                // without a callback.
                0 -> text?.trim()?.takeIf { it.isNotEmpty() }?.let { sendButton.sendMessage(it) }

                else -> {
                    text?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            // For example, "  hello  " trims to "hello", length 5, which is below
                            // 10, so onTooShortMessage receives 10 and nothing is sent or locked.
                            // Blank text still gets no callback.
                            if (it.length >= minMessageLength) {
                                sendButton.sendMessage(message = it)
                            } else {
                                onTooShortMessage?.invoke(minMessageLength)
                            }
                        }
                }
            }
        }
    }

    private fun ImageView.setupAttachClick() {
        // Hides the keyboard before the host handles the attach request.
        setSafeOnClickListener { view ->
            hideKeyboard(view)
            onAttachFileClick?.invoke()
        }
    }

    // showLoading runs before the callback, so the listeners are already removed if the host
    // reacts at once. The message passed on is the trimmed text.
    private fun View.sendMessage(message: String) {
        showLoading()
        hideKeyboard(this)
        onSendMessageClick?.invoke(message)
    }
}
