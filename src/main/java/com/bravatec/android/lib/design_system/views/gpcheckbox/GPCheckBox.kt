/*
 * Draws a checkbox or radio icon as the left compound drawable of an inner CheckBox inflated into
 * this layout, and picks that icon from a State plus the theme and type read from XML. The
 * isFailure, isHover and boxEnabled setters each start with restore. restore shows the checked or
 * unchecked icon and re-enables the inner box; the setter may then swap in the error, hover or
 * disabled icon and disable the box, so the last setter called wins. Checked changes on an enabled
 * box also pass through restore before reaching onChecked.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.ComponentTheme
import com.bravatec.android.lib.design_system.databinding.GpCheckboxBinding

class GPCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Setting false only restores the normal look. The getter returns the last value set, so it
     * can still read true after a later isHover or boxEnabled call has replaced the error icon.
     */
    var isFailure: Boolean = false
        set(value) {
            restore()
            if (value) {
                setState(State.ERROR)
                disable()
            }
            field = value
        }
    var isHover: Boolean = false
        set(value) {
            restore()
            if (value) {
                setState(State.HOVER)
                disable()
            }
            field = value
        }
    var accessibilityDescription: String = ""
        set(value) {
            viewBinding.checkbox.contentDescription = value
            field = value
        }

    /**
     * Inflated and attached to this layout on first access, which happens when init installs the
     * checked-change listener.
     */
    private val viewBinding: GpCheckboxBinding by lazy {
        GpCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var onChecked: ((Boolean) -> Unit)? = null
    private var state: State = State.UNCHECKED
    /**
     * Only overridden when XML attributes are present; a box created without attrs uses the
     * primary theme and square type.
     */
    private var componentTheme: ComponentTheme = ComponentTheme.PRIMARY
    private var type: GPCheckboxType = GPCheckboxType.SQUARE

    /**
     * Reads the inner box, so it also reads false after isFailure or isHover is set true. Setting
     * true only restores.
     */
    var boxEnabled: Boolean
        get() = viewBinding.checkbox.isEnabled
        set(value) {
            restore()
            if (!value) {
                setState(State.DISABLED)
                disable()
            }
        }

    var checked: Boolean
        get() = viewBinding.checkbox.isChecked
        set(value) {
            viewBinding.checkbox.isChecked = value
        }

    init {
        // A toggle of an enabled box clears error, hover or disabled styling before the callback;
        // a box turned off (boxEnabled false, error or hover) keeps its look and stays off when
        // code sets checked, as restore would re-enable the inner checkbox.
        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (viewBinding.checkbox.isEnabled) restore()
            onChecked?.invoke(isChecked)
        }
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GPCheckBox, defStyleAttr, 0).apply {
                // getInt gives -1 when the attribute is absent, and a null lookup falls back to
                // PRIMARY. Theme and type are read before any icon is drawn, so the first drawable
                // already uses them.
                componentTheme = ComponentTheme.valueOf(
                    getInt(
                        R.styleable.GPCheckBox_componentTheme,
                        -1
                    )
                ) ?: ComponentTheme.PRIMARY
                type = GPCheckboxType.valueOf(
                    getInt(
                        R.styleable.GPCheckBox_type,
                        -1
                    )
                ) ?: GPCheckboxType.SQUARE
                checked = getBoolean(R.styleable.GPCheckBox_android_checked, false)
                // Draws the first icon. An unchecked box has no drawable until now, and it gets
                // UNCHECKED from the initial state value.
                setState(
                    if (checked) State.CHECKED else state
                )
                // Each flag is applied only when present, because each setter restores first. With
                // enabled set to false and no isError, an unguarded isFailure = false would
                // re-enable the box. Hover runs last, so XML with both error and hover true shows
                // hover.
                if (hasValue(R.styleable.GPCheckBox_android_enabled)) {
                    boxEnabled = getBoolean(R.styleable.GPCheckBox_android_enabled, true)
                }
                if (hasValue(R.styleable.GPCheckBox_isError)) {
                    isFailure = getBoolean(R.styleable.GPCheckBox_isError, false)
                }
                if (hasValue(R.styleable.GPCheckBox_isHover)) {
                    isHover = getBoolean(R.styleable.GPCheckBox_isHover, false)
                }
                accessibilityDescription = getString(
                    R.styleable.GPCheckBox_android_contentDescription
                ).orEmpty()
                recycle()
            }
        }
    }

    private fun disable() {
        viewBinding.checkbox.isEnabled = false
    }

    private fun restore() {
        setState(if (checked) State.CHECKED else State.UNCHECKED)
        viewBinding.checkbox.isEnabled = true
    }

    private fun setState(value: State) {
        viewBinding.checkbox.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, value.buttonDrawableRes(componentTheme, type)),
            null,
            null,
            null
        )
        state = value
    }

    /**
     * Accessibility services treat this layout as a plain CheckBox.
     */
    override fun getAccessibilityClassName(): CharSequence = CheckBox::class.java.name

    /**
     * Only the inner checkbox changes. The icon and this layout's own enabled flag stay as they
     * are, unlike boxEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.checkbox.isEnabled = enabled
    }

    enum class State {
        UNCHECKED,
        HOVER,
        CHECKED,
        DISABLED,
        ERROR;

        /**
         * RADIO picks the round icon set and any other type picks the square set.
         */
        @DrawableRes
        fun buttonDrawableRes(
            theme: ComponentTheme = ComponentTheme.PRIMARY,
            type: GPCheckboxType = GPCheckboxType.SQUARE
        ) = when (this) {
            UNCHECKED -> if (type == GPCheckboxType.RADIO) R.drawable.prism_ic_radio_button_empty
            else R.drawable.prism_ic_checkbox_empty
            HOVER -> if (type == GPCheckboxType.RADIO) R.drawable.prism_ic_radio_button_hover
            else R.drawable.prism_ic_checkbox_hover
            // Only CHECKED depends on the theme. The combined SECONDARY and RADIO case must come
            // first, or a secondary radio would get the square secondary icon.
            CHECKED -> when {
                theme == ComponentTheme.SECONDARY && type == GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_checked_secondary
                theme == ComponentTheme.SECONDARY -> R.drawable.prism_ic_checkbox_checked_secondary
                type == GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_checked
                else -> R.drawable.prism_ic_checkbox_checked
            }
            DISABLED -> if (type == GPCheckboxType.RADIO) R.drawable.prism_ic_radio_button_disabled
            else R.drawable.prism_ic_checkbox_disabled
            ERROR -> if (type == GPCheckboxType.RADIO) R.drawable.prism_ic_radio_button_error
            else R.drawable.prism_ic_checkbox_error
        }
    }
}
