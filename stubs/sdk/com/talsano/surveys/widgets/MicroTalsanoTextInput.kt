// Stand-in for the talsano surveys SDK's text input of its micro theme (no registry serves the
// SDK): a label, the field and an error below it; on submit its value is checked by its rule and
// the error shown when it fails, while the submit button follows its completeness rule.
package com.talsano.surveys.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView

class MicroTalsanoTextInput(context: Context) : LinearLayout(context), ValidationView<String>,
    InitialValidationView, AnswerableView {

    val label = TextView(context)
    val input = EditText(context)
    val error = TextView(context).apply { visibility = View.GONE }
    private var validator: (String) -> Boolean = { true }
    private var initialValidator: (String) -> Boolean = { true }

    init {
        orientation = VERTICAL
        addView(label)
        addView(input)
        addView(error)
    }

    fun setInputStyle(style: MicroTalsanoTextInputStyle) {
        input.isSingleLine = style == MicroTalsanoTextInputStyle.FORM
    }

    fun setInputType(type: Int) {
        input.inputType = type
    }

    fun setInputLabel(text: String) {
        label.text = text
    }

    override fun getAnswer(): String = input.text.toString()

    override fun updateErrorVisibility(): Boolean {
        val valid = validate()
        error.visibility = if (!valid && error.text.isNotBlank()) View.VISIBLE else View.GONE
        return valid
    }

    override fun setValidation(errorText: String?, validator: (String) -> Boolean) {
        error.text = errorText
        this.validator = validator
    }

    override fun validate(): Boolean = validator(getAnswer())

    override fun a(): Boolean = initialValidator(getAnswer())

    // The short names the app calls: e colours it, h sets its text (focusing it if asked) and its
    // listener of changes, i its rule and error, g its completeness rule.
    fun e(colorScheme: MicroColorScheme) {
        label.setTextColor(colorScheme.textColor)
        input.setTextColor(colorScheme.answerColor)
        error.setTextColor(colorScheme.textColor)
    }

    fun h(text: String, focus: Boolean, onChanged: (String) -> Unit) {
        input.setText(text)
        if (focus) input.requestFocus()
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged(s.toString())
            }
        })
    }

    fun i(errorText: String?, validator: (String) -> Boolean) = setValidation(errorText, validator)

    fun g(validator: (String) -> Boolean) {
        initialValidator = validator
    }
}
