/*
 * Shows a title label, an EditText, a divider line under it and an error text. XML attributes are
 * read once in init and applied through the same property setters that code uses later. The
 * divider's look is state shared by several paths: focus changes restyle it, the error setter
 * recolors it, and disabled and setLineVisible show or hide it. After each restyle on focus
 * change, the focus handler paints the error color again, so an error stays visible while focus
 * moves.
 */
package net.wellavik.planner.ui.views.staticinputview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.binding2.CommentInputBinding
import app.res2.DimenIds
import app.res2.IntegerIds
import app.res2.Styleable

class StaticInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CommentInputBinding =
        CommentInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Color ids for the divider; they are declared above init because the error setter, called
     * from init, reads them, and Kotlin initializes properties in declaration order.
     */
    private val defaultBackground = IntegerIds.separatorColor
    private val errorColor = IntegerIds.errorColor

    /**
     * Receives the full current text on every edit, including text assigned through the text
     * setter, since setText also passes through the TextWatcher.
     */
    var onTextChanged: ((String) -> Unit)? = null

    /**
     * Disabling also hides the divider; enabling shows it again, which overrides an earlier
     * setLineVisible(false).
     */
    var disabled: Boolean = false
        set(value) {
            field = value
            binding.commentInput.isEnabled = !value
            binding.divider.visibleOrGone(!field)
        }

    /**
     * Used only in init, where the EditText's current input type is the default when the attribute
     * is absent.
     */
    private var inputType: Int
        get() = binding.commentInput.inputType
        set(value) {
            binding.commentInput.inputType = value
        }

    val editText: EditText get() = binding.commentInput

    init {
        binding.commentInput.setHintTextColor(ContextCompat.getColor(context, IntegerIds.hintColor))

        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // no-op
            }
        })

        binding.commentInput.setOnFocusChangeListener { view, hasFocus ->
            onInputFocusChanged(binding.divider, view, hasFocus)
        }

        // Starts the divider in its thin, unfocused style before any focus event arrives.
        styleSeparator(binding.divider, false)

        // Attributes are read only when the view is built with an AttributeSet; maxLines and
        // inputType fall back to the EditText's current values.
        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, Styleable.StaticInputView, defStyleAttr, 0)

            title = array.getString(Styleable.StaticInputView_title)
            hint = array.getString(Styleable.StaticInputView_hint)
            text = array.getString(Styleable.StaticInputView_text)
            inputType = array.getInt(Styleable.StaticInputView_inputType, inputType)
            maxLines = array.getInt(Styleable.StaticInputView_maxLines, maxLines)
            error = array.getString(Styleable.StaticInputView_error)

            // A TypedArray must be recycled once its values have been read.
            array.recycle()
        }
    }

    /**
     * These properties have no backing fields, so init can call their setters even though they are
     * declared below it.
     */
    var maxLines: Int
        get() = binding.commentInput.maxLines
        set(value) {
            binding.commentInput.maxLines = value
        }
    /**
     * The getter returns an empty string, not null, once the title is cleared; a null or empty
     * title hides the label.
     */
    var title: String?
        get() = binding.hint.text.toString()
        set(value) {
            binding.hint.text = value
            binding.hint.visibleOrGone(!value.isNullOrEmpty())
        }
    var hint: String?
        get() = binding.commentInput.hint?.toString()
        set(value) {
            binding.commentInput.hint = value
        }
    var text: String?
        get() = binding.commentInput.text.toString()
        set(value) {
            binding.commentInput.setText(value)
        }

    /**
     * A non-empty message shows the counter view with that text and paints the divider in
     * errorColor. Null or empty hides the view and restores separatorColor. The getter returns an
     * empty string when there is no error, which the focus handler treats as no error.
     */
    var error: String?
        get() = binding.counter.text.toString()
        set(value) {
            val isBlinking = !value.isNullOrEmpty()
            binding.counter.text = value
            binding.counter.visibleOrGone(isBlinking)
            val color = when (isBlinking) {
                true -> errorColor
                false -> defaultBackground
            }
            binding.divider.setBackgroundColor(context.color(color))
        }

    /**
     * Sets divider visibility directly; a later assignment to disabled overwrites it.
     */
    fun setLineVisible(visible: Boolean) {
        binding.divider.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * styleSeparator resets the background to the focused or default resource, so the error color
     * must be applied again afterwards, or a focus change would hide the error.
     */
    private fun onInputFocusChanged(separator: View, view: View, hasFocus: Boolean) {
        styleSeparator(separator, hasFocus)
        if (!error.isNullOrEmpty()) separator.setBackgroundColor(context.color(errorColor))
    }

    fun styleSeparator(view: View, isBold: Boolean) {
        // Focused gives height 2 with the base top margin; unfocused gives height 1 with base
        // margin plus 1, both via toPx. The bottom edge stays put: with base 8, focused is 8 + 2 =
        // 10 and unfocused is 9 + 1 = 10.
        view.layoutParams.height = (if (isBold) 2 else null ?: 1).toPx()
        val marginTop = view.context.resources.getDimensionPixelOffset(DimenIds.separatorMarginTop)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = marginTop + (if (isBold) 0 else null ?: 1.toPx())
        }
        // This sets a background resource, while the error path sets a resolved color.
        view.setBackgroundResource(if (isBold) IntegerIds.focusedSeparator else null ?: defaultBackground)
    }
}
