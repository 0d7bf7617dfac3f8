/*
 * Wraps an inflated form row into one field that works in one of two modes, chosen once from the
 * enableInput attribute. One mode is an editable input with an optional password toggle; the other
 * is a read-only value text that callers set and react to through onValueClick. In value mode an
 * empty text shows placeHolder in gray, and the text getter treats gray text as empty, so the
 * placeholder is never returned as a value. Assigning text or typing clears the shown error, while
 * setting error recolors the underline and toggles the bottom label. init applies the XML
 * attributes in an order the setters depend on, then wires listeners for the chosen mode.
 */
package net.wellavik.planner.ui.views.forminput

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.ui.binding2.EditFormBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import app.res2.ColorIds
import app.res2.DrawableIds
import resources.FontRes
import app.res2.Styleable

class FormInputView @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, style: Int = 0) :
    LinearLayout(context, atts, style) {

    /**
     * Inflated into this layout at construction, so every bound view exists before init and the
     * property setters run.
     */
    val viewBinding: EditFormBinding = EditFormBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Tracks the toggle state; it starts false because init masks the input whenever the toggle is
     * enabled.
     */
    private var passwordVisible = false
    private var textChangedListener: ((text: String) -> Unit)? = null
    private var valueClickListener: (() -> Unit)? = null

    /**
     * Has no backing field: the state is read back from the line view's visibility.
     */
    private var enableLine: Boolean
        get() = viewBinding.line.visibility == View.VISIBLE
        set(value) {
            viewBinding.line.visibleOrInvisible(value)
        }

    private var enableTopLabel: Boolean
        get() = viewBinding.topLabel.visibility == View.VISIBLE
        set(value) {
            viewBinding.topLabel.visibleOrInvisible(value)
        }

    /**
     * Kept in a field because the error setter reads it to decide whether the bottom label may
     * reappear.
     */
    private var enableBottomLabel: Boolean = false
        set(value) {
            field = value
            viewBinding.bottomLabel.visibleOrInvisible(value)
        }

    /**
     * Colors are resolved from the context on each access rather than cached.
     */
    private val errorColor
        get() = context.color(ColorIds.error)

    private val grayColor
        get() = context.color(ColorIds.gray)

    private val textColor
        get() = context.color(ColorIds.text)

    private var bottomLabel: String? = null
        set(value) {
            viewBinding.bottomLabel.text = value
            field = value
        }

    var topLabel: String? = null
        set(value) {
            viewBinding.topLabel.text = value
            field = value
        }

    /**
     * A non-empty error turns the line to the error color and hides the bottom label; null or
     * empty restores gray and shows it where enableBottomLabel is on.
     */
    var error: String? = null
        set(newValue) {
            viewBinding.subtitleView.text = newValue
            field = newValue
            val valid = field.isNullOrEmpty()
            viewBinding.line.setBackgroundColor(if (valid) grayColor else errorColor)
            viewBinding.bottomLabel.visibleOrInvisible(valid && enableBottomLabel)
        }

    /**
     * In input mode the placeholder becomes the EditText hint. In value mode it is written into
     * the value text in gray, and only when no real text is present.
     */
    var placeHolder: String? = null
        set(value) {
            field = value
            if (inputEnabled) {
                viewBinding.input.hint = value
            } else if (text.isNullOrEmpty()) {
                viewBinding.value.run {
                    setTextColor(grayColor)
                    text = placeHolder
                }
            }
        }

    /**
     * Set only in init, so the mode and the listeners wired there stay fixed for the life of the
     * view.
     */
    private var inputEnabled = false
        set(value) {
            field = value
            viewBinding.input.visibleOrGone(value)
            viewBinding.value.visibleOrGone(!value)
        }

    /**
     * Set in init after inputEnabled and before rightIcon, so the rightIcon attribute is ignored
     * while the toggle owns the icon.
     */
    private var passwordToggleEnabled: Boolean = false
        set(value) {
            field = value
            viewBinding.rightIcon.visibleOrGone(value)
            if (value) {
                viewBinding.rightIcon.setImageResource(DrawableIds.iconPasswordHidden)
            }
        }

    /**
     * 18 is in sp, the unit that TextView's float setTextSize uses.
     */
    fun applyTextStyle() {
        viewBinding.input.apply {
            typeface = ResourcesCompat.getFont(context, FontRes.defaultFont)
            textSize = 18f
        }
    }

    /**
     * Only the inner input loses focus; LinearLayout's own clearFocus is not called.
     */
    override fun clearFocus() {
        viewBinding.input.clearFocus()
    }

    // Switches the input between plain and masked text and keeps the cursor at the end.
    private fun togglePasswordVisibility(view: View) {
        if (!passwordVisible) {
            viewBinding.rightIcon.setImageResource(DrawableIds.iconPasswordVisible)
            viewBinding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            viewBinding.input.transformationMethod = null
        } else {
            viewBinding.rightIcon.setImageResource(DrawableIds.iconPasswordHidden)
            viewBinding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            viewBinding.input.transformationMethod = PasswordTransformationMethod()
        }
        // Changing inputType can reset the input's typeface, so the custom font and size are
        // applied again.
        applyTextStyle()
        viewBinding.input.setSelection(viewBinding.input.text?.length ?: 0)
        passwordVisible = !passwordVisible
    }

    /**
     * Order matters here. inputEnabled must come before text and placeHolder, whose setters branch
     * on it. text must come before placeHolder so the value view shows the placeholder when text
     * is empty. error must come after enableBottomLabel, which it reads.
     */
    init {
        atts?.let {
            val att = context.obtainStyledAttributes(it, Styleable.FormInputView, style, 0)
            enableLine = att.getBoolean(Styleable.FormInputView_enableLine, false)
            enableTopLabel = att.getBoolean(Styleable.FormInputView_enableTopLabel, false)
            enableBottomLabel = att.getBoolean(Styleable.FormInputView_enableBottomLabel, false)
            inputEnabled = att.getBoolean(Styleable.FormInputView_enableInput, false)
            text = att.getString(Styleable.FormInputView_text)
            placeHolder = att.getString(Styleable.FormInputView_placeHolder)
            topLabel = att.getString(Styleable.FormInputView_topLabel)
            bottomLabel = att.getString(Styleable.FormInputView_bottomLabel)
            error = att.getString(Styleable.FormInputView_error)
            // Current values serve as defaults, so attributes left out keep what the inflated
            // layout defined.
            inputType = att.getInt(Styleable.FormInputView_inputType, inputType)
            passwordToggleEnabled = att.getBoolean(Styleable.FormInputView_passwordToggleEnabled, false)
            rightIcon = att.getDrawable(Styleable.FormInputView_rightIcon)
            imeOptions = att.getInt(Styleable.FormInputView_imeOptions, imeOptions)
            autofillHint = att.getString(Styleable.FormInputView_autofillHints)
            // With no attribute, the default is the existing limit, or 0 when the input has no
            // length filter; 0 adds no filter.
            maxLength = att.getInt(Styleable.FormInputView_maxLength, maxLength)
            nextFocusDown = att.getInt(Styleable.FormInputView_nextFocusDown, 0)
            nextFocusForward = att.getInt(Styleable.FormInputView_nextFocusForward, 0)
            att.recycle()
        }

        if (inputEnabled) {
            // The watcher looks up onTextChanged on every change, so a callback assigned after
            // construction still receives text; each change also clears the error.
            viewBinding.input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    this@FormInputView.onTextChanged?.invoke(text.toString())
                    error = null
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        } else {
            // Value mode has no typing, so clicks on the value are forwarded to onValueClick,
            // which is read at click time.
            viewBinding.value.setSafeOnClickListener {
                onValueClick?.invoke()
            }
        }

        if (passwordToggleEnabled) {
            // The input starts masked, and passwordVisible is false to match.
            viewBinding.input.transformationMethod = PasswordTransformationMethod()
            viewBinding.rightIcon.setOnClickListener { view -> togglePasswordVisibility(view) }
        }
        applyTextStyle()
    }

    var onTextChanged: ((text: String) -> Unit)?
        get() = textChangedListener
        set(value) {
            textChangedListener = value
        }

    var onValueClick: (() -> Unit)?
        get() = valueClickListener
        set(value) {
            valueClickListener = value
        }

    /**
     * Null in value mode, so callers cannot reach the hidden EditText.
     */
    val input: EditText?
        get() = when (inputEnabled) {
            true -> viewBinding.input
            false -> null
        }

    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            // Ignored while the password toggle is on, so the toggle icon is not replaced.
            if (!passwordToggleEnabled) {
                viewBinding.rightIcon.setImageDrawable(value)
                viewBinding.rightIcon.visibleOrGone(value != null)
            }
        }

    var text: String?
        get() = when (inputEnabled) {
            true -> viewBinding.input.text.toString()
            // Gray text means the placeholder is showing, so it reads as empty, e.g. after text =
            // null with placeHolder "Name", text returns "".
            false -> if (viewBinding.value.currentTextColor == grayColor) "" else viewBinding.value.text.toString()
        }
        set(value) {
            when (inputEnabled) {
                // setText fires the text watcher, so onTextChanged runs and error is cleared
                // through it as well.
                true -> viewBinding.input.setText(value)
                false -> viewBinding.value.run {
                    if (value.isNullOrEmpty()) {
                        setTextColor(grayColor)
                        text = placeHolder
                    } else {
                        setTextColor(textColor)
                        text = value
                    }
                }
            }
            // Every assignment resets the underline and blanks the error message. In value mode
            // the error property itself and the bottom label's visibility are left as they were.
            viewBinding.line.setBackgroundColor(grayColor)
            viewBinding.subtitleView.text = null
        }

    private var inputType: Int
        get() = viewBinding.input.inputType
        set(value) {
            viewBinding.input.inputType = value
        }

    private var imeOptions: Int
        get() = viewBinding.input.imeOptions
        set(value) {
            viewBinding.input.imeOptions = value
        }

    private var autofillHint: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill hints exist from API 26; on older versions reads give null and writes are
            // ignored.
            viewBinding.input.autofillHints?.firstOrNull()
        } else {
            null
        }
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Null or empty leaves any existing hints untouched.
                if (!value.isNullOrEmpty()) {
                    viewBinding.input.setAutofillHints(value)
                }
            }
        }

    /**
     * Reads the limit of the first LengthFilter, or 0 when none is set.
     */
    private var maxLength: Int
        get() = viewBinding.input.filters
            ?.filterIsInstance<InputFilter.LengthFilter>()
            ?.firstOrNull()
            ?.max
            ?: 0
        set(value) {
            // Values of 0 or less add nothing. A positive value is appended as a new LengthFilter
            // after the existing filters, which stay in place.
            if (value > 0) {
                val filters = viewBinding.input.filters
                val newFilters = arrayOfNulls<InputFilter>(filters.size + 1)
                System.arraycopy(filters, 0, newFilters, 0, filters.size)
                newFilters[filters.size] = InputFilter.LengthFilter(value)
                viewBinding.input.filters = newFilters
            }
        }

    private var nextFocusDown: Int
        get() = viewBinding.input.nextFocusDownId
        set(value) {
            viewBinding.input.nextFocusDownId = value
        }

    private var nextFocusForward: Int
        get() = viewBinding.input.nextFocusForwardId
        set(value) {
            viewBinding.input.nextFocusForwardId = value
        }
}
