/*
 * A compound button that inflates its own layout into itself and exposes properties whose setters
 * push each value straight into the inflated views. Styled XML attributes are read once in init
 * and routed through those same setters, so XML and code configuration behave alike. Theme colours
 * are chosen from isEnabled at the moment the theme is set, so the enabled state has to be applied
 * first. Clicks arrive on the inner root and are passed to onClick or a supplied listener only
 * while the view is enabled, and accessibility services see it as a Button.
 */
package net.wellavik.libraries.lib_design_system.views.gpbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.wellavik.libraries.lib_design_system.ColorResources
import net.wellavik.libraries.lib_design_system.DesignStyleables
import net.wellavik.libraries.lib_design_system.Dimens
import net.wellavik.libraries.lib_design_system.DrawableResources
import net.wellavik.libraries.lib_design_system.classes.ComponentTheme
import net.wellavik.libraries.lib_design_system.databinding.ButtonBinding
import net.wellavik.libraries.lib_design_system.extension.setDebouncedClickListener
import net.wellavik.libraries.lib_design_system.extension.setIconDrawable
import net.wellavik.libraries.lib_design_system.extension.setTextOrHide
import net.wellavik.libraries.lib_design_system.extension.setVisible
import net.wellavik.libraries.lib_design_system.extension.setVisibleIf

class GPButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access and attached to this view; the setters and init all reach the child
     * views through it.
     */
    private val viewBinding by lazy {
        ButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Called by the debounced listener installed in init; setSafeOnClickListener replaces it.
     */
    var onClick: (() -> Unit)? = null

    /**
     * While loading, the content is hidden, the spinner is shown and the view is disabled, so both
     * click paths ignore taps until loading is set back to false.
     */
    var loading: Boolean = false
        set(value) {
            viewBinding.container.setVisible(!value)
            viewBinding.buttonLoading.setVisibleIf(value)
            isEnabled = !value
            field = value
        }

    /**
     * Only a value that ButtonMode.fromValue maps to SMALL picks the small layout; every other
     * value, unknown ones included, gets the large layout.
     */
    var buttonMode: Int = 0
        set(value) {
            if (ButtonMode.fromValue(value) == ButtonMode.SMALL) {
                applySmallLayout(viewBinding)
            } else {
                applyLargeLayout(viewBinding)
            }
            field = value
        }

    /**
     * Record the last resource ids passed to the private colour and background setters, null
     * included.
     */
    private var backgroundResId: Int? = null
    private var badgeBackgroundResId: Int? = null
    private var textColor: Int? = null
    private var tintColor: Int? = null

    var leftIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.leftIcon.setIconDrawable(field)
        }
    var rightIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.rightIcon.setIconDrawable(field)
        }

    var text: String? = null
        set(value) {
            field = value
            viewBinding.title.setTextOrHide(field)
        }
    /**
     * A counter of 0 or below hides the badge; for example, 3 shows "3", while 0 passes null to
     * setTextOrHide.
     */
    var counter: Int = 0
        set(value) {
            field = value
            val textCounter = if (field > 0) "$field" else null
            viewBinding.counter.setTextOrHide(textCounter)
        }

    var extensible: Boolean = false
        set(value) {
            // The params are reassigned rather than only edited so the container picks up the new
            // width.
            viewBinding.container.layoutParams = viewBinding.container.layoutParams.apply {
                width = if (value) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
            }
            field = value
        }

    /**
     * An integer that ComponentTheme.fromValue cannot map leaves every colour and background
     * untouched but is still stored. For example, TERTIARY on a disabled view tints the icons and
     * text with colorDisabled and uses backgroundTertiary. The colours are not recomputed if
     * isEnabled changes later.
     */
    var componentTheme: Int = -1
        set(value) {
            ComponentTheme.fromValue(value)?.let { theme ->
                setTintColor(
                    when (theme) {
                        ComponentTheme.PRIMARY, ComponentTheme.SECONDARY -> ColorResources.colorWhite
                        ComponentTheme.TERTIARY -> if (isEnabled) ColorResources.colorEnabled else ColorResources.colorDisabled
                        else -> null
                    }
                )
                setTextColor(
                    when (theme) {
                        ComponentTheme.PRIMARY, ComponentTheme.SECONDARY -> ColorResources.colorWhite
                        else -> if (isEnabled) ColorResources.colorEnabled else ColorResources.colorDisabled
                    }
                )
                setBackground(
                    when (theme) {
                        ComponentTheme.PRIMARY -> DrawableResources.backgroundPrimary
                        ComponentTheme.SECONDARY -> DrawableResources.backgroundSecondary
                        else -> DrawableResources.backgroundTertiary
                    }
                )
                setBadgeBackground(
                    when (theme) {
                        ComponentTheme.PRIMARY -> DrawableResources.badgePrimary
                        ComponentTheme.SECONDARY -> DrawableResources.badgeSecondary
                        else -> DrawableResources.badgeTertiary
                    }
                )
            }
            field = value
        }

    /**
     * Sets both this view and the inner root, which receives the clicks and carries the
     * background.
     */
    var componentEnabled: Boolean = true
        set(value) {
            isEnabled = value
            viewBinding.root.isEnabled = value
            field = value
        }

    /**
     * Holds the last text passed to setContentDescription, while getContentDescription reads the
     * inner root.
     */
    private var contentDescription = ""

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                DesignStyleables.GPButton,
                defStyleAttr,
                0
            )
            text = typedArray.getString(DesignStyleables.GPButton_text)
            counter = typedArray.getInt(DesignStyleables.GPButton_counter, 0)
            leftIcon = typedArray.getDrawable(DesignStyleables.GPButton_leftIcon)
            rightIcon = typedArray.getDrawable(DesignStyleables.GPButton_rightIcon)
            // componentEnabled is applied before the theme, so colors chosen from isEnabled there
            // see the XML value.
            componentEnabled = typedArray.getBoolean(DesignStyleables.GPButton_componentEnabled, true)
            componentTheme = typedArray.getInt(DesignStyleables.GPButton_componentTheme, -1)
            extensible = typedArray.getBoolean(DesignStyleables.GPButton_extensible, false)
            // The mode is applied last, and the default REGULAR value leads to the large layout,
            // which sets the root to full width and the standard button height.
            buttonMode = typedArray.getInt(DesignStyleables.GPButton_buttonMode, ButtonMode.REGULAR.value)

            // When the XML gives no description, one is built from the title and badge text
            // already set above; for example, title "Pay" with counter 3 gives "Pay 3".
            var customContentDescription = typedArray.getString(DesignStyleables.GPButton_contentDescription)
            if (customContentDescription == null)
                customContentDescription = "${viewBinding.title.text ?: ""} ${viewBinding.counter.text ?: ""}"
            setContentDescription(customContentDescription)

            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }

        viewBinding.root.setDebouncedClickListener {
            if (isEnabled)
                onClick?.invoke()
        }
    }

    /**
     * The listener is installed on the inner root without debouncing and receives this outer view
     * as the clicked view.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        viewBinding.root.setOnClickListener {
            if (isEnabled)
                listener?.onClick(this)
        }
    }

    /**
     * Routes the listener through onClick, so it uses the debounced path; a null listener makes
     * onClick a no-op.
     */
    fun setSafeOnClickListener(listener: ((View) -> Unit)?) {
        onClick = {
            listener?.invoke(this)
        }
    }

    /**
     * Edits the root's existing params in place, while the small layout replaces them with
     * wrap-content params; both use the same height.
     */
    fun applyLargeLayout(binding: ButtonBinding) {
        binding.root.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
            height = context.resources.getDimensionPixelSize(Dimens.buttonHeight)
        }
    }

    fun applySmallLayout(binding: ButtonBinding) {
        binding.root.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelSize(Dimens.buttonHeight)
        )
    }

    /**
     * A null colour leaves any existing filter in place; SRC_IN paints the icon in the tint colour
     * and keeps only its alpha shape.
     */
    private fun setTintColor(@ColorRes tintColor: Int?) {
        tintColor?.let { color ->
            ContextCompat.getColor(context, color).run {
                viewBinding.leftIcon.setColorFilter(this, PorterDuff.Mode.SRC_IN)
                viewBinding.rightIcon.setColorFilter(this, PorterDuff.Mode.SRC_IN)
            }
        }
        this.tintColor = tintColor
    }

    /**
     * The same colour also tints the loading spinner, so it matches the text it replaces.
     */
    private fun setTextColor(@ColorRes textColor: Int?) {
        textColor?.let { color ->
            ContextCompat.getColor(context, color).run {
                viewBinding.title.setTextColor(this)
                viewBinding.counter.setTextColor(this)
                viewBinding.buttonLoading.indeterminateTintList = ColorStateList.valueOf(this)
            }
        }
        this.textColor = textColor
    }

    private fun setBackground(@DrawableRes background: Int?) {
        background?.let {
            viewBinding.root.apply {
                isEnabled = isEnabled
                setBackgroundResource(it)
            }
        }
        this.backgroundResId = background
    }

    /**
     * Null leaves the badge's current background as it is.
     */
    private fun setBadgeBackground(@DrawableRes background: Int?) {
        background?.let {
            viewBinding.counter.setBackgroundResource(it)
        }
        this.badgeBackgroundResId = background
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        // Adds a click action with no custom label to the node built by the superclass.
        super.onInitializeAccessibilityNodeInfo(info)
        // Announce the component as clickable to accessibility services
        info?.addAction(AccessibilityAction(AccessibilityAction.ACTION_CLICK.id, null))
    }

    /**
     * Stored on the inner root, which is the view that accessibility services focus.
     */
    fun setContentDescription(contentDescription: String) {
        viewBinding.root.contentDescription = contentDescription
        this.contentDescription = contentDescription
    }

    /**
     * Reads from the inner root, which is where setContentDescription stores the text; null while
     * none is set (a button made in code).
     */
    override fun getContentDescription(): String? {
        return viewBinding.root.contentDescription?.toString()
    }

    /**
     * Reporting Button's class name lets accessibility services announce this layout as a button.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

}
