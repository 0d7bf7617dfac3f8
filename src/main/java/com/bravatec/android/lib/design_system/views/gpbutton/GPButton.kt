/*
 * A custom button view that inflates its own layout and pushes each public property straight into
 * the child views through custom setters. The XML attributes are read once in init by assigning
 * those same setters, so code and XML follow the same path. The public theme setter feeds four
 * private colour and background setters that resolve resource ids. Clicks from both listener
 * styles go through the root view and are dropped while the view is disabled. Text and counter
 * keep the content description in sync, and the accessibility overrides present the view as a
 * standard button.
 */
package com.bravatec.android.lib.design_system.views.gpbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.ComponentTheme
import com.bravatec.android.lib.design_system.databinding.GpButtonBinding
import com.bravatec.android.lib.design_system.extension.drawableOrGone
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.textOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible

@Suppress("TooManyFunctions")
class GPButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated on first access, which is the first setter run from init or the click
     * wiring at the end of init. The initial property values below do not run their setters, so
     * the child views keep their layout defaults until they are assigned.
     */
    private val viewBinding by lazy { GpButtonBinding.inflate(LayoutInflater.from(context), this, true) }

    var text: String? = null
        set(value) {
            field = value
            viewBinding.buttonText.textOrGone(text)
            updateContentDescription()
        }

    var onClick: (() -> Unit)? = null

    var counter: Int = 0
        set(value) {
            field = value
            // Zero or a negative count hides the badge rather than showing "0".
            viewBinding.buttonCounter.textOrGone(if (value > 0) value.toString() else null)
            updateContentDescription()
        }

    var leftIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.buttonLeftIcon.drawableOrGone(leftIcon)
        }

    var rightIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.buttonRightIcon.drawableOrGone(rightIcon)
        }

    var componentTheme: Int = -1
        set(value) {
            // An unrecognised theme code leaves every colour and background unchanged.
            val theme = ComponentTheme.valueOf(value) ?: return

            val newTintColor = when (theme) {
                ComponentTheme.ACCENT -> R.color.color_white
                ComponentTheme.PRIMARY -> R.color.color_white
                // The secondary colours are chosen from isEnabled at this moment. Changing
                // componentEnabled later does not recolour the button unless the theme is assigned
                // again.
                ComponentTheme.SECONDARY -> when (isEnabled) {
                    true -> R.color.color_grey_600
                    false -> R.color.color_grey_500
                }
                else -> null
            }
            // For themes other than ACCENT, PRIMARY and SECONDARY the tint is null, so the icons
            // keep any filter set earlier.
            tintColor = newTintColor

            val newTextColor = when (theme) {
                ComponentTheme.ACCENT -> R.color.color_white
                ComponentTheme.PRIMARY -> R.color.color_white
                else -> when (isEnabled) {
                    true -> R.color.color_grey_600
                    false -> R.color.color_grey_500
                }
            }
            textColor = newTextColor

            val newBackground = when (theme) {
                ComponentTheme.ACCENT -> R.drawable.prism_selector_corners_accent
                ComponentTheme.PRIMARY -> R.drawable.prism_selector_corners_primary
                else -> R.drawable.prism_selector_corners_secondary
            }
            background = newBackground

            val newBadgeBackground = when (theme) {
                ComponentTheme.ACCENT -> R.drawable.prism_shape_badge_accent
                ComponentTheme.PRIMARY -> R.drawable.prism_shape_badge_primary
                else -> R.drawable.prism_shape_badge_secondary
            }
            badgeBackground = newBadgeBackground
        }

    var extensible: Boolean = false
        set(value) {
            val params = viewBinding.buttonContainer.layoutParams
            // Only the inner container's width changes. Assigning the params back is what applies
            // the new width to the view.
            params.width = if (value) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
            viewBinding.buttonContainer.layoutParams = params
            field = value
        }

    var componentEnabled: Boolean = true
        set(value) {
            // Both this view and the binding root are toggled, because the click listeners check
            // this view's isEnabled.
            isEnabled = value
            viewBinding.root.isEnabled = value
            field = value
        }

    var buttonMode: Int = GPButtonMode.REGULAR.value
        set(value) {
            // An unknown mode code falls back to the regular layout.
            when (GPButtonMode.valueOf(value)) {
                GPButtonMode.SMALL -> toSmallMode(viewBinding)
                else -> toRegularMode(viewBinding)
            }
            field = value
        }

    var isLoading = false
        set(value) {
            field = value
            viewBinding.apply {
                buttonContainer.visibleOrInvisible(!value)
                buttonLoading.visibleOrGone(value)
                // This sets the GPButton's own isEnabled, not a binding field, so clicks are
                // ignored while loading. It does not remember the previous enabled state: clearing
                // loading enables the button even if componentEnabled was false.
                isEnabled = !value
            }
        }

    /**
     * The private colour and background setters below take resource ids. A null id stores null but
     * leaves the views as they were.
     */
    private var tintColor: Int? = null
        set(value) {
            value?.let {
                val color = ContextCompat.getColor(context, it)
                viewBinding.buttonLeftIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                viewBinding.buttonRightIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            field = value
        }

    private var textColor: Int? = null
        set(value) {
            value?.let {
                val color = ContextCompat.getColor(context, it)
                viewBinding.buttonText.setTextColor(color)
                viewBinding.buttonCounter.setTextColor(color)
                // The spinner is tinted with the text colour, so it matches the label while
                // loading.
                viewBinding.buttonLoading.indeterminateTintList = ColorStateList.valueOf(color)
            }
            field = value
        }

    private var badgeBackground: Int? = null
        set(value) {
            value?.let {
                viewBinding.buttonCounter.setBackgroundResource(it)
            }
            field = value
        }

    private var background: Int? = null
        set(value) {
            value?.let {
                viewBinding.root.apply {
                    isEnabled = isEnabled
                    setBackgroundResource(it)
                }
            }
            field = value
        }

    init {
        // Without attrs (created from code) no properties are applied, and the views show their
        // layout defaults.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GPButton, defStyleAttr, 0)
            typedArray.apply {
                text = getString(R.styleable.GPButton_android_text)
                counter = getInt(R.styleable.GPButton_counter, 0)
                leftIcon = getDrawable(R.styleable.GPButton_leftIcon)
                rightIcon = getDrawable(R.styleable.GPButton_rightIcon)
                // Enabled state is applied before the theme, whose secondary colours read it.
                componentEnabled = getBoolean(R.styleable.GPButton_android_enabled, true)
                componentTheme = getInt(R.styleable.GPButton_componentTheme, -1)
                extensible = getBoolean(R.styleable.GPButton_extensible, false)
                buttonMode = getInt(R.styleable.GPButton_buttonMode, GPButtonMode.REGULAR.value)
                recycle()
            }
        }
        // Both onClick and setSafeOnClickListener end up here, gated on the enabled state checked
        // at click time.
        viewBinding.root.setSafeOnClickListener {
            if (isEnabled) onClick?.invoke()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener receives this GPButton, not the inner root view that was actually tapped.
        viewBinding.root.setOnClickListener {
            if (isEnabled) listener?.onClick(this)
        }
    }

    fun setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) {
        // This only replaces onClick, so it reuses the root listener installed in init.
        onClick = { onSafeClick?.invoke(this) }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.apply {
            // An explicit click action is added so accessibility services offer activation on this
            // container.
            val clickAction = AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK, null
            )
            addAction(clickAction)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Reporting the Button class makes screen readers announce the view as a button.
        return Button::class.java.name
    }

    private fun toRegularMode(viewBinding: GpButtonBinding) {
        // These params are changed in place without being reassigned, so the new size takes effect
        // on the next layout pass.
        viewBinding.root.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
            height = context.resources.getDimensionPixelSize(R.dimen.gp_button_regular)
        }
    }

    private fun toSmallMode(viewBinding: GpButtonBinding) {
        // This replaces the root's params with fresh ones, dropping any constraints or margins the
        // old params held. The height is the same dimension used in regular mode, and only the
        // width changes.
        viewBinding.root.layoutParams = ConstraintLayout.LayoutParams(
            /* width = */ LayoutParams.WRAP_CONTENT,
            /* height = */ context.resources.getDimensionPixelSize(R.dimen.gp_button_regular)
        )
    }

    private fun updateContentDescription() {
        val contentText = text ?: ""
        val contentCounter = if (counter > 0) counter else null
        // With text "Save" and counter 3 this gives "Save 3". With counter 0 it gives "Save " with
        // a trailing space, and with null text it gives " 3".
        contentDescription = "$contentText ${contentCounter ?: ""}"
    }
}
