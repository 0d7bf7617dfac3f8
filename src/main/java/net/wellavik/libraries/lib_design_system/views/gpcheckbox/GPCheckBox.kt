/*
 * Wraps an inflated checkbox in a ConstraintLayout and draws its look as a left compound drawable
 * picked from a BoxState plus the theme and shape read from XML attributes. The public properties
 * boxEnabled, failure and hover each first call resetState, which redraws checked or unchecked and
 * re-enables the inner checkbox. When turned on, each then draws its own state and disables the
 * checkbox, so the setter called last decides the look. Toggling checked goes through the inner
 * checkbox's listener, which redraws and then forwards the new value to onChecked.
 */
package net.wellavik.libraries.lib_design_system.views.gpcheckbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.wellavik.libraries.lib_design_system.DesignStyleables
import net.wellavik.libraries.lib_design_system.DrawableResources
import net.wellavik.libraries.lib_design_system.classes.ComponentTheme
import net.wellavik.libraries.lib_design_system.databinding.GPCheckBoxBinding

class GPCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class BoxState {
        UNCHECKED,
        HOVER,
        CHECKED,
        DISABLED,
        ERROR,
        ;

        /**
         * Only CHECKED depends on the theme: SECONDARY picks the secondary drawable, and any other
         * theme the plain one. Every CheckBoxType other than RADIO gets the box drawable, so
         * CHECKED with SECONDARY and SQUARE gives boxCheckedSecondary.
         */
        @DrawableRes
        fun drawableRes(slkTheme: ComponentTheme, slkType: CheckBoxType): Int {
            return when (this) {
                UNCHECKED -> if (slkType == CheckBoxType.RADIO) DrawableResources.radioUnchecked else DrawableResources.boxUnchecked
                HOVER -> if (slkType == CheckBoxType.RADIO) DrawableResources.radioHover else DrawableResources.boxHover
                CHECKED -> {
                    if (slkTheme == ComponentTheme.SECONDARY && slkType == CheckBoxType.RADIO) {
                        DrawableResources.radioCheckedSecondary
                    } else if (slkTheme == ComponentTheme.SECONDARY) {
                        DrawableResources.boxCheckedSecondary
                    } else if (slkType == CheckBoxType.RADIO) {
                        DrawableResources.radioChecked
                    } else {
                        DrawableResources.boxChecked
                    }
                }

                DISABLED -> if (slkType == CheckBoxType.RADIO) DrawableResources.radioDisabled else DrawableResources.boxDisabled
                ERROR -> if (slkType == CheckBoxType.RADIO) DrawableResources.radioError else DrawableResources.boxError
            }
        }
    }

    /**
     * Inflated and attached to this layout on first access, which happens in init when the
     * listener is set.
     */
    private val viewBinding by lazy { GPCheckBoxBinding.inflate(LayoutInflater.from(context), this, true) }
    private var state = BoxState.UNCHECKED
    private var componentTheme: ComponentTheme = ComponentTheme.PRIMARY
    private var type: CheckBoxType = CheckBoxType.SQUARE
    var onChecked: ((Boolean) -> Unit)? = null
    /**
     * Reads the inner checkbox's enabled flag, so it also reads false while failure or hover is
     * on. Setting true only resets to checked or unchecked and leaves the failure and hover fields
     * as they were.
     */
    var boxEnabled: Boolean
        get() = viewBinding.checkbox.isEnabled
        set(value) {
            resetState()
            if (!value) {
                setState(BoxState.DISABLED)
                disableBox()
            }
        }
    /**
     * Setting a new value fires the listener set in init, so onChecked runs for changes made in
     * code as well as for taps.
     */
    var checked: Boolean
        get() = viewBinding.checkbox.isChecked
        set(value) {
            viewBinding.checkbox.isChecked = value
        }
    var failure = false
        set(value) {
            resetState()
            if (value) {
                setState(BoxState.ERROR)
                disableBox()
            }
            field = value
        }
    var hover = false
        set(value) {
            resetState()
            if (value) {
                setState(BoxState.HOVER)
                disableBox()
            }
            field = value
        }
    var accessibilityDescription = ""
        set(value) {
            viewBinding.checkbox.contentDescription = value
            field = value
        }

    init {
        // A toggle of an enabled box clears disabled, error or hover styling before the callback
        // runs, so the drawable matches the new checked value; a box turned off (boxEnabled false,
        // failure or hover) keeps its look and stays off when code sets checked.
        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (viewBinding.checkbox.isEnabled) resetState()
            onChecked?.invoke(isChecked)
        }
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                DesignStyleables.gpCheckBox,
                defStyleAttr,
                0,
            ).apply {
                // A missing attribute yields the -1 default, and a value fromValue does not match
                // gives null, which falls back to PRIMARY here and SQUARE below.
                componentTheme = ComponentTheme.fromValue(
                    getInt(
                        DesignStyleables.gpCheckBoxTheme,
                        -1,
                    ),
                ) ?: ComponentTheme.PRIMARY
                type = CheckBoxType.fromValue(
                    getInt(
                        DesignStyleables.gpCheckBoxType,
                        -1,
                    ),
                ) ?: CheckBoxType.SQUARE

                checked = getBoolean(DesignStyleables.gpCheckBoxChecked, false)

                // Draws the first state explicitly, because the listener does not fire when the
                // stored value leaves checked unchanged.
                setState(if (checked) BoxState.CHECKED else BoxState.UNCHECKED)

                // Each of these three is applied only when given in XML, in this order, and each
                // resets the state first. So hover set true overrides failure, which overrides
                // enabled false.
                DesignStyleables.gpCheckBoxEnabled.takeIf { hasValue(it) }?.also { boxEnabled = getBoolean(it, true) }

                DesignStyleables.gpCheckBoxFailure.takeIf { hasValue(it) }?.also { failure = getBoolean(it, false) }

                DesignStyleables.gpCheckBoxHover.takeIf { hasValue(it) }?.also { hover = getBoolean(it, false) }

                accessibilityDescription = getString(DesignStyleables.gpCheckBoxAccessibilityDescription) ?: ""

                // The TypedArray must be recycled after use so the platform can reuse it.
                recycle()
            }
        }
    }

    /**
     * Must run after componentTheme and type are set, since the drawable depends on both; it goes
     * on the left at its intrinsic size.
     */
    private fun setState(state: BoxState) {
        viewBinding.checkbox.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, state.drawableRes(componentTheme, type)),
            null,
            null,
            null,
        )

        this.state = state
    }

    /**
     * Makes accessibility services announce this layout as a checkbox.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return CheckBox::class.java.name
    }

    fun disableBox() {
        viewBinding.checkbox.isEnabled = false
    }

    /**
     * Used by every state setter and by the listener to clear disabled, error or hover styling.
     */
    fun resetState() {
        setState(if (checked) BoxState.CHECKED else BoxState.UNCHECKED)
        viewBinding.checkbox.isEnabled = true
    }
}
