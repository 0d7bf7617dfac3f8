/*
 * Wraps a checkbox, its label and an error group in one inflated layout, and checks the checked
 * state with a predicate supplied by the caller. The predicate and its error text arrive together
 * through setValidation, and until then every state passes. Checking the box, or tapping the
 * label, which toggles it, re-runs the check. Unchecking does not, so a shown error stays up until
 * the box is checked again or updateErrorVisibility is called. applyColorScheme tints the
 * container, the label and the checkbox drawables from the scheme's answer color.
 */
package talsano.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.ValidationView
import drawables.SelectionDrawables
import res.Id
import res.Layout

/**
 * Compound view that contains the checkbox, checkbox label and error view.
 */
class CheckboxInputView constructor(context: Context, attrsSet: AttributeSet? = null, defStyleAttrs: Int = 0) :
    FrameLayout(context, attrsSet, defStyleAttrs), ValidationView<Boolean> {

    /**
     * Accepts both states by default, so validate returns true until setValidation replaces it.
     */
    private var validator: (Boolean) -> Boolean = { true }

    private val errorGroup: Group
    private val errorTextView: TextView
    private val container: View
    private val checkBox: CheckBox
    private val label: TextView

    init {
        val view = inflate(context, Layout.checkbox_input_view, this)

        errorGroup = view.findViewById(Id.error_group)
        errorTextView = view.findViewById(Id.text_input_error)
        container = view.findViewById(Id.container)
        checkBox = view.findViewById(Id.checkbox)
        label = view.findViewById(Id.checkbox_label)

        // Also fires for label taps, since toggle changes the checked state and so reaches this
        // listener.
        checkBox.setOnCheckedChangeListener { checkbox, checked -> handleCheckedChange(checkbox, checked) }
        label.setOnClickListener { clickedView -> handleLabelClick(clickedView) }
    }

    /**
     * Update error visibility when the checkbox is checked.
     */
    private fun handleCheckedChange(checkbox: CompoundButton, checked: Boolean) {
        // Only checking re-validates. A required box that is unchecked again keeps whatever error
        // state it last showed.
        if (checked) updateErrorVisibility()
    }

    /**
     * Toggle checkbox when there is a click on the label.
     */
    private fun handleLabelClick(view: View) {
        checkBox.toggle()
    }

    /**
     * Shows the error view when the [validator] function returns false and an error text is set, hides it otherwise.
     *
     * @return validation result
     */
    override fun updateErrorVisibility(): Boolean {
        val validateResult = validate()
        val hasError = errorTextView.text.isNotBlank()
        // With null error text, setValidation leaves the text empty. A failing check then returns
        // false while the group stays hidden.
        errorGroup.visibility = if (!validateResult && hasError) VISIBLE else GONE
        return validateResult
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // The answer color gets the background opacity. SRC_IN then keeps the container's drawn
        // shape but paints it in that translucent color.
        val backgroundColor = ColorUtils.withAlpha(colorScheme.answerColor, MicroColorControlOpacity.AnswerBackground.opacity)
        val backgroundColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_IN)
        container.background.colorFilter = backgroundColorFilter
        label.setTextColor(colorScheme.answerColor)
        val controlCheckDrawable = SelectionDrawables.getControlCheckDrawable(colorScheme)
        val controlDrawable = SelectionDrawables.getControlDrawable(context, colorScheme, MicroTalsanoSelectionType.Checkbox)
        // The check drawable goes to the background and the control drawable to the button, so
        // both follow the same scheme.
        checkBox.background = controlCheckDrawable
        checkBox.buttonDrawable = controlDrawable
    }

    override fun setValidation(errorText: String?, validator: (Boolean) -> Boolean) {
        // Error text and predicate are replaced together. Passing null text keeps validation but
        // suppresses the visible error.
        errorTextView.text = errorText
        this.validator = validator
    }

    override fun validate() = validator(checkBox.isChecked)

    fun setInputLabel(label: String?) {
        this.label.text = label.orEmpty()
    }
}
