/*
 * A labelled text field built from an inflated layout: an EditText inside a bordered box, with a
 * top label, a bottom label, an error row and a right icon. Each public property setter writes
 * straight into the binding's views. The init block applies the XML attributes through those same
 * setters, so their order matters: passwordToggleEnabled is set before rightIcon and overrides the
 * inputType read just before it. After that come the input listeners and the multi-line layout.
 * Editing clears the error and refreshes the label, focus swaps the border drawable and handles
 * the prefix, and accessibility reports the view as an EditText described by its label and text.
 */
package com.bravatec.android.lib.design_system.views.gpedittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpEditTextBinding
import com.bravatec.android.lib.design_system.extension.hideKeyboard
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.showKeyboard
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone

@Suppress("TooManyFunctions")
class GPEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Sizes are converted to pixels through toPx once, on first use.
     */
    private val lineHeight by lazy { 24.toPx() }
    private val singleLineBoxHeight by lazy { 64.toPx() }
    private val minNumMultiLines by lazy { 2 }
    /**
     * Twice the pixel value of 50, because minNumMultiLines is 2; it is the smallest multi-line
     * box height and the base of updateBoxHeightByLines.
     */
    private val minMultiLineBoxHeight by lazy { 50.toPx() * minNumMultiLines }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout. The input gets a generated id, so several instances on one screen don't share
     * the layout's id.
     */
    val viewBinding: GpEditTextBinding =
        GpEditTextBinding.inflate(LayoutInflater.from(context), this, true).apply {
            input.id = View.generateViewId()
        }

    /**
     * Flipped by the eye icon's click listener and set back to false by resetPasswordField.
     */
    private var isPasswordVisible = false
    /**
     * Makes sure prepareInput adds its TextWatcher once, even though setMultilineHeight calls
     * prepareInput again.
     */
    private var inputWatcherAdded = false
    /**
     * Called only from the editor action listener on IME_ACTION_DONE, after the keyboard is
     * hidden, and that listener is wired only on the single-line path.
     */
    var onDoneActionClick: (() -> Unit)? = null

    var bottomLabel: String? = null
        set(value) {
            field = value
            viewBinding.bottomLabel.apply {
                text = value
                visibleOrGone(!value.isNullOrEmpty())
            }
        }

    /**
     * One-shot flag: the focus listener sets it to false before clearing a prefix-only text, so
     * the prefix watcher lets that clearing through. The watcher then sets it back to true.
     */
    private var keepPrefix: Boolean = true

    private val greyColor by lazy {
        ContextCompat.getColor(context, R.color.color_grey_400)
    }

    /**
     * The initializer does not run the setter, so no tint reaches the icon until this is assigned,
     * as init does. A null value leaves the current tint in place.
     */
    var rightIconTint: Int? = greyColor
        set(value) {
            value?.let { viewBinding.rightIcon.setTintColor(it) }
            field = value
        }

    /**
     * Writes are ignored while passwordToggleEnabled is true, so the eye icon is never replaced.
     * The getter still returns whichever drawable is shown, including the eye.
     */
    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            if (!passwordToggleEnabled) {
                viewBinding.rightIcon.apply {
                    setImageDrawable(value)
                    visibleOrGone(value != null)
                }
            }
        }

    /**
     * The getter trims, so a value of "  ab " reads back as "ab". The setter also clears the
     * error, and setText fires the input watcher, which clears it again.
     */
    var text: String?
        get() = viewBinding.input.text.toString().trim()
        set(value) {
            viewBinding.input.setText(value?.trim())
            error = null
        }

    /**
     * prepareTopLabel shows this label, or placeHolder when this is null.
     */
    var topLabel: String? = null
        set(value) {
            field = value
            viewBinding.prepareTopLabel()
        }

    /**
     * Used twice: as the input hint and as the fallback text of the top label.
     */
    var placeHolder: String? = null
        set(value) {
            field = value
            viewBinding.input.hint = value
            viewBinding.prepareTopLabel()
        }

    /**
     * Null or empty hides the error row and shows the bottom label again if it has text. The
     * border is chosen in this order: error, then focused, then normal.
     */
    var error: String? = null
        set(value) {
            field = value
            with(viewBinding) {
                // Inside with(viewBinding), error and bottomLabel resolve to the binding's views,
                // not to the properties of this class.
                error.text = value
                val isEmptyError = value.isNullOrEmpty()
                errorContainer.visibleOrGone(!isEmptyError)
                bottomLabel.visibleOrGone(isEmptyError && bottomLabel.text.isNotEmpty())
                box.background = ContextCompat.getDrawable(
                    context,
                    when {
                        !isEmptyError -> R.drawable.prism_shape_rounded_border_error
                        input.hasFocus() -> R.drawable.prism_shape_rounded_border_focused
                        else -> R.drawable.prism_shape_rounded_border
                    }
                )
            }
        }

    /**
     * False hides the label at once, even while focused or filled; the next visibility refresh
     * shows it again if needed.
     */
    var fixedTopLabel: Boolean = false
        set(value) {
            field = value
            viewBinding.topLabel.visibleOrGone(value)
        }

    /**
     * True shows the eye icon and masks the input through preparePassword. False only hides the
     * icon; the input type and masking stay as they were.
     */
    var passwordToggleEnabled: Boolean = false
        set(value) {
            field = value
            viewBinding.rightIcon.visibleOrGone(value)
            if (passwordToggleEnabled) {
                viewBinding.rightIcon.setImageResource(R.drawable.prism_ic_eye)
            }
            viewBinding.preparePassword()
        }

    var imeOptions: Int
        get() = viewBinding.input.imeOptions
        set(value) {
            viewBinding.input.imeOptions = value
        }

    var inputType: Int
        get() = viewBinding.input.inputType
        set(value) {
            viewBinding.input.inputType = value
        }

    /**
     * Reads back 0 when the input has no LengthFilter.
     */
    var maxLength: Int
        get() = viewBinding.input.filters
            ?.filterIsInstance<InputFilter.LengthFilter>()
            ?.firstOrNull()
            ?.max ?: 0
        set(value) {
            // Values of zero or below are ignored. Each positive call replaces any earlier
            // LengthFilter.
            value.takeIf { it > 0 }?.let {
                // Other filters are kept. For example, [AllCaps, LengthFilter(10)] set to 20
                // becomes [AllCaps, LengthFilter(20)].
                viewBinding.input.filters = viewBinding.input.filters
                    .filterNot { f -> f is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(it)
            }
        }

    var maxLines: Int
        get() = viewBinding.input.maxLines
        set(value) {
            viewBinding.input.maxLines = value
        }

    /**
     * Null is ignored and the previous prefix stays. Each non-null assignment adds one more
     * watcher to the input.
     */
    var prefix: String? = null
        set(value) {
            if (value != null) {
                field = value
                // Keeps the prefix at the start of the input while the user edits it
                viewBinding.input.addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            // A watcher of an earlier prefix stands aside once another is set.
                            if (value != prefix) return
                            if (keepPrefix) {
                                // If the text no longer starts with the prefix, it is rebuilt as
                                // the prefix plus the text with every copy of the prefix removed,
                                // and the cursor moves to the end. With prefix "$", deleting the
                                // "$" from "$12" leaves "12", which becomes "$12" again. The
                                // setText call re-enters this method, which then finds the prefix
                                // in place.
                                if (!s.toString().startsWith(value)) {
                                    viewBinding.input.setText(
                                        prefix + viewBinding.input.text.toString()
                                            .replace(value, "")
                                    )
                                    Selection.setSelection(viewBinding.input.text, viewBinding.input.text?.length ?: 0)
                                }
                            }
                            // Reset after every change, so a false value skips only one pass.
                            keepPrefix = true
                        }
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    }
                )
            }
        }

    /**
     * Called from the input watcher with the raw, untrimmed text on every change, programmatic
     * ones included.
     */
    var onTextChanged: ((String) -> Unit)? = null

    /**
     * Only the first hint is returned. Below API 26 the getter returns null and the setter does
     * nothing. Null or empty values are never applied.
     */
    var autofillHints: String?
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return viewBinding.input.autofillHints?.firstOrNull()
            } else {
                return null
            }
        }
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !value.isNullOrEmpty()) {
                viewBinding.input.setAutofillHints(value)
            }
        }

    /**
     * The multi-line settings stay in locals until every attribute setter has run, because
     * prepareMultiLine may override fixedTopLabel, passwordToggleEnabled, rightIcon and inputType.
     */
    init {
        var multiLineEnabled = false
        var multiLineHeight = 0
        var parentHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GPEditText, defStyleAttr, 0)
            fixedTopLabel = typedArray.getBoolean(R.styleable.GPEditText_fixedTopLabel, false)
            text = typedArray.getString(R.styleable.GPEditText_android_text)
            placeHolder = typedArray.getString(R.styleable.GPEditText_placeHolder)
            topLabel = typedArray.getString(R.styleable.GPEditText_topLabel)
            bottomLabel = typedArray.getString(R.styleable.GPEditText_bottomLabel)
            inputType = typedArray.getInt(R.styleable.GPEditText_android_inputType, inputType)
            passwordToggleEnabled = typedArray.getBoolean(R.styleable.GPEditText_passwordToggleEnabled, false)
            rightIcon = typedArray.getDrawable(R.styleable.GPEditText_rightIcon)
            rightIconTint = typedArray.getInt(R.styleable.GPEditText_rightIconTint, greyColor)
            imeOptions = typedArray.getInt(R.styleable.GPEditText_android_imeOptions, imeOptions)
            autofillHints = typedArray.getString(R.styleable.GPEditText_android_autofillHints)
            // Passing the current maxLength as the default means an attribute that isn't set
            // yields 0, which the setter ignores.
            maxLength = typedArray.getInt(R.styleable.GPEditText_android_maxLength, maxLength)
            maxLines = typedArray.getInt(R.styleable.GPEditText_android_maxLines, maxLines)
            isEnabled = typedArray.getBoolean(R.styleable.GPEditText_android_enabled, true)
            multiLineEnabled = typedArray.getBoolean(R.styleable.GPEditText_multiLineEnabled, false)
            multiLineHeight = typedArray.getInt(R.styleable.GPEditText_heightInLines, 0)
            prefix = typedArray.getString(R.styleable.GPEditText_prefix)
            // The raw layout_height text is checked first. Only when it differs from "-2" is it
            // resolved to a pixel size; otherwise parentHeight stays WRAP_CONTENT.
            attrs
                .getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")
                ?.takeIf { it != "-2" }
                ?.let {
                    val styledHeightArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_height))
                    parentHeight = styledHeightArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    styledHeightArray.recycle()
                }
            typedArray.recycle()
        }

        // The input watcher is added after the attributes are applied, so the XML text set above
        // does not fire onTextChanged or clear the error.
        viewBinding.prepareInput()
        viewBinding.prepareMultiLine(multiLineEnabled, multiLineHeight, parentHeight)

        // Tapping anywhere in the container brings up the keyboard for the input.
        setSafeOnClickListener { viewBinding.input.showKeyboard() }

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Called again after each inputType change, because switching to a password input type can
     * change the EditText's typeface.
     */
    private fun GpEditTextBinding.prepareFontStyle() {
        input.typeface = ResourcesCompat.getFont(input.context, R.font.proximanovaregular)
        input.textSize = 16f
    }

    /**
     * Safe to call more than once: the watcher is added only once, while the focus listener is
     * replaced on each call.
     */
    private fun GpEditTextBinding.prepareInput() {
        input.clearFocus()
        if (!inputWatcherAdded) input.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    this@GPEditText.onTextChanged?.invoke(s.toString())
                    topLabel.refreshTopLabelVisibility()
                    // Any edit, including programmatic setText, removes the current error.
                    this@GPEditText.error = null
                }
            }
        )
        inputWatcherAdded = true
        input.setOnFocusChangeListener { _, isFocused ->
            topLabel.refreshTopLabelVisibility(isFocused)
            // While focused the hint is hidden, since the top label is shown then. Unfocused, the
            // placeholder comes back.
            input.hint = if (placeHolder == null || isFocused) null else placeHolder
            box.background = ContextCompat.getDrawable(
                input.context,
                when {
                    !this@GPEditText.error.isNullOrEmpty() -> R.drawable.prism_shape_rounded_border_error
                    isFocused -> R.drawable.prism_shape_rounded_border_focused
                    else -> R.drawable.prism_shape_rounded_border
                }
            )
            // With prefix "$": focusing an empty field writes "$", and leaving a field whose text
            // is as long as the prefix (only "$") empties it. keepPrefix is turned off first so
            // the watcher does not put the "$" back.
            prefix?.let {
                if (isFocused && input.text.isNullOrEmpty()) {
                    input.setText(prefix)
                } else if (!isFocused && input.text?.length == it.length) {
                    keepPrefix = false
                    input.setText(null)
                }
            }
        }
        prepareFontStyle()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun GpEditTextBinding.prepareMultiLine(enable: Boolean, multiLineHeight: Int, parentHeight: Int) {
        // The multi-line path runs when multi-line is enabled and the line count is anything but
        // 1; 0 means the count is derived from the height. It turns off label pinning, the
        // password toggle and the right icon, and adds the multi-line flag to the input type.
        if (enable && multiLineHeight != 1) {
            fixedTopLabel = false
            passwordToggleEnabled = false
            this@GPEditText.rightIcon = null
            inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            // Two separate ConstraintSets remove the bottom and left constraints, first of the top
            // label and then of the input. Each one clones the box's current constraints before
            // applying.
            ConstraintSet().apply {
                clone(box)
                clear(R.id.topLabel, ConstraintSet.BOTTOM)
                clear(R.id.topLabel, ConstraintSet.LEFT)
            }.applyTo(box)

            ConstraintSet().apply {
                clone(box)
                clear(R.id.input, ConstraintSet.BOTTOM)
                clear(R.id.input, ConstraintSet.LEFT)
            }.applyTo(box)

            box.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Height is set one of three ways: a count of 2 or more pins those lines; a
            // wrap_content parent gets the minimum box height; a fixed parent height is turned
            // into a line count after layout.
            if (multiLineHeight >= 2) updateBoxHeightByLines(multiLineHeight)
            else {
                if (parentHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    box.minHeight = minMultiLineBoxHeight
                } else {
                    // Fit as many lines as the fixed height leaves room for
                    post {
                        // layoutParams here belongs to this GPEditText, not to the box.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // At 24 px per line and a 100 px minimum box, a 300 px parent gives 252
                        // px, so 252/24 + 1 = 11 lines. A 140 px parent gives 92 px, which is
                        // under the minimum, so 2 lines.
                        val availableParentSpace = parentHeight - (lineHeight * 2)
                        if (availableParentSpace <= minMultiLineBoxHeight) {
                            updateBoxHeightByLines(2)
                        } else {
                            updateBoxHeightByLines(availableParentSpace / lineHeight + 1)
                        }
                    }
                }
            }

            // While the input is focused, the parent is asked not to intercept touches, so the
            // input scrolls its own lines. ACTION_SCROLL releases that and is consumed. Every
            // other event returns false, so the EditText still handles it.
            input.setOnTouchListener { view, motionEvent ->
                if (input.hasFocus()) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    when (motionEvent.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_SCROLL -> {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }
        } else {
            // A count of exactly 1 resets the input to plain text unless the password toggle is
            // on, and fixes the box height. Next/Done handling is wired only on this single-line
            // path.
            if (enable && multiLineHeight == 1) {
                inputType = if (passwordToggleEnabled) {
                    inputType
                } else {
                    InputType.TYPE_CLASS_TEXT
                }
                box.layoutParams.height = singleLineBoxHeight
            }
            setOnEditorActionListener()
        }
    }

    private fun GpEditTextBinding.preparePassword() {
        // Masks the input at once; each click on the icon then switches between the visible and
        // masked types and moves the cursor to the end.
        if (passwordToggleEnabled) {
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            input.transformationMethod = PasswordTransformationMethod()
            rightIcon.setOnClickListener {
                if (!isPasswordVisible) {
                    rightIcon.setImageResource(R.drawable.prism_ic_eye_filled)
                    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    input.transformationMethod = null
                } else {
                    rightIcon.setImageResource(R.drawable.prism_ic_eye)
                    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    input.transformationMethod = PasswordTransformationMethod()
                }
                prepareFontStyle()
                input.setSelection(input.text?.length ?: 0)
                isPasswordVisible = !isPasswordVisible
            }
            prepareFontStyle()
            input.setSelection(input.text?.length ?: 0)
        }
    }

    private fun GpEditTextBinding.prepareTopLabel() {
        topLabel.text = this@GPEditText.topLabel ?: placeHolder
    }

    /**
     * The default reads the input's focus at call time. The focus listener passes its own value
     * instead, since that is the new state.
     */
    private fun TextView.refreshTopLabelVisibility(isFocused: Boolean = viewBinding.input.isFocused) {
        // Uses the trimmed text, so a whitespace-only input hides the label unless it is focused
        // or pinned.
        visibleOrGone(fixedTopLabel || isFocused || !this@GPEditText.text.isNullOrEmpty())
    }

    private fun GpEditTextBinding.setOnEditorActionListener() {
        // Always returns true, so every editor action is consumed, including ones not matched
        // here.
        input.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    // Searches downward from the input; if nothing is found or the view found
                    // can't take focus, nothing happens.
                    focusSearch(
                        input,
                        View.FOCUS_DOWN
                    )?.takeIf(View::isFocusable)?.requestFocus()
                }
                EditorInfo.IME_ACTION_DONE -> {
                    input.context?.hideKeyboard(input)
                    onDoneActionClick?.invoke()
                }
            }
            true
        }
    }

    /**
     * Pins the line count by setting lines, minLines and maxLines to the same value.
     */
    private fun updateBoxHeightByLines(numLines: Int) {
        viewBinding.input.apply {
            setLines(numLines)
            minLines = numLines
            maxLines = numLines
        }
        viewBinding.box.layoutParams.apply {
            // At 24 px per line and a 100 px base, 3 lines give 100 + 24 + 0 + 1 = 125 px, and 2
            // lines give 100 + 0 - 8 + 1 = 93 px.
            height = (
                    minMultiLineBoxHeight + (
                            (numLines - minNumMultiLines) * lineHeight
                            ) + ((numLines - minNumMultiLines - 1) * 0x8) + 1
                    )
        }
    }

    /**
     * Only the inner input loses focus; the focus listener then updates the label, hint, border
     * and prefix.
     */
    override fun clearFocus() = viewBinding.input.clearFocus()

    /**
     * super is not called, so the LinearLayout's own flag never changes. isEnabled reads the box
     * instead.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.box.isEnabled = enabled
        viewBinding.input.isEnabled = enabled
    }

    /**
     * Puts the toggle back to its masked state.
     */
    fun resetPasswordField() = with(viewBinding) {
        if (passwordToggleEnabled) {
            rightIcon.setImageResource(R.drawable.prism_ic_eye)
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            input.transformationMethod = PasswordTransformationMethod()
            prepareFontStyle()
            isPasswordVisible = false
        }
    }

    /**
     * Stops the input from being edited or bringing up the keyboard, and sends box clicks to the
     * callback. Nothing here undoes this.
     */
    fun onSafeClickWithoutKeyboard(onSafeClick: (View) -> Unit) = with(viewBinding.input) {
        showSoftInputOnFocus = false
        keyListener = null
        movementMethod = null
        viewBinding.box.setSafeOnClickListener(onSafeClick)
    }

    val inputView: EditText get() = viewBinding.input

    fun setMultilineHeight(heightInLines: Int) {
        // Runs the input setup again, which replaces the focus listener, before switching to
        // multi-line.
        viewBinding.prepareInput()
        // parentHeight is WRAP_CONTENT here, so a count of 0 falls back to the minimum box height
        // and never takes the post path.
        viewBinding.prepareMultiLine(true, multiLineHeight = heightInLines, parentHeight = ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.topLabel.refreshTopLabelVisibility()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Adds a click action, so accessibility services offer the view as something to activate.
        info?.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null))
    }

    fun playAccessibilityError(errorSuffix: String) {
        // With label "Email", suffix "invalid" and error "Required", the spoken text is "Email
        // invalid. Required".
        viewBinding.input.playAccessibilitySpeaker("${topLabel ?: placeHolder ?: ""} $errorSuffix. ${error ?: ""}")
    }

    /**
     * Matches setEnabled, which stores the state only on the box and the input.
     */
    override fun isEnabled(): Boolean = viewBinding.box.isEnabled

    @SuppressLint("GetContentDescriptionOverride")
    override fun getContentDescription(): CharSequence {
        // Reads the label (or the placeholder) followed by the raw, untrimmed input text, unless a password hides it.
        val shownText = viewBinding.input.text.takeUnless { viewBinding.input.transformationMethod is PasswordTransformationMethod }
        return "${topLabel ?: placeHolder ?: ""} ${shownText ?: ""}"
    }

    /**
     * Reports the EditText class name, so accessibility services treat the container as a text
     * field.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return EditText::class.java.name
    }
}
