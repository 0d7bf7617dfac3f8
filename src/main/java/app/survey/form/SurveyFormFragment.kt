/*
 * Builds a survey form screen from a parcelled SurveyFormFentaRel: bindData reads it from the
 * arguments and adds one child view per field to formContainer, a checkbox for "confirmation", a
 * disclaimer for "security_info" and a text input for any other type. Validation and answer
 * collection later walk the same field list by index and read the container child at each index,
 * so child i is taken to belong to field i. formContainer and colorScheme must be set through
 * bindViews and applyColorScheme before bindData runs, because the view builders read both. Text
 * inputs report validity changes through validationListener.
 */
package app.survey.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.survey.FieldTypeFlags
import app.survey2.SurveyFormValidator
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import talsano.views.CheckboxInputView
import talsano.views.DisclaimerView

class SurveyFormFragment : FieldTypeFlags<MicroColorScheme>() {

    /**
     * Set in bindData and null until then. It also stays null when the arguments hold none, in
     * which case no views are added and collectAnswers returns an empty list.
     */
    private var fentaRel: SurveyFormFentaRel? = null

    /**
     * Set only by applyColorScheme. Reading it in a view builder before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorScheme: MicroColorScheme
    lateinit var formContainer: LinearLayout

    /**
     * Returns null when the fragment has no context, and the field then gets no view. The checkbox
     * always gets a consent validator, whether or not the field is marked required.
     */
    private fun createConfirmationView(formField: SurveyFormField): CheckboxInputView? {
        val context = context
        if (context != null) {
            return CheckboxInputView(context).apply {
                setInputLabel(formField.label)
                applyColorScheme(colorScheme)
                setValidation(
                    SurveyFormValidator.getValidationMessage(context, formField.fieldType), SurveyFormValidator.getConsentValidator(formField.fieldType)
                )
            }
        }
        return null
    }

    /**
     * The disclaimer gets only a label and colours; no validator is attached to it.
     */
    private fun createSecurityInfoView(formField: SurveyFormField): DisclaimerView? {
        val context = context
        if (context != null) {
            return DisclaimerView(context).apply {
                applyColorScheme(colorScheme)
                setDisclaimerLabel(formField.label)
            }
        }
        return null
    }

    /**
     * The input type comes from flagsFor on the field type. Only required fields get validators
     * and a star in the label: a required field labelled "Email" shows "Email*", while an optional
     * one shows "Email".
     */
    private fun createTextInput(formField: SurveyFormField): MicroTalsanoTextInput? {
        val context = context
        if (context != null) {
            return MicroTalsanoTextInput(context).apply {
                setInputStyle(MicroTalsanoTextInputStyle.FORM)
                setInputType(flagsFor(formField.fieldType))
                e(colorScheme)
                // The lambda handed to h calls updateValidationState, which rechecks every field
                // in the form, not just this input.
                h("", false) { updateValidationState() }
                setInputLabel("${formField.label}${if (formField.required) "*" else ""}")

                if (formField.required) {
                    i(
                        SurveyFormValidator.getValidationMessage(
                            context, formField.fieldType
                        ), SurveyFormValidator.getValidatorForType(formField.fieldType)
                    )
                    g(SurveyFormValidator.getStringValidator(formField.fieldType))
                }
            }
        }
        return null
    }

    /**
     * Only text inputs get these params: full width, content height and a bottom margin from
     * form_field_spacing. Reading resources requires the fragment to be attached.
     */
    private fun createInputLayoutParams(): ViewGroup.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { bottomMargin = resources.getDimensionPixelSize(app.surveys.Dimen.form_field_spacing) }

    /**
     * Views are appended in field order, one per field when each builder returns a view. The index
     * lookups in isValid, updateValidationState and collectAnswers depend on that one-to-one
     * order.
     */
    private fun addFormFields(formPoint: SurveyFormFentaRel?) {
        formPoint?.f()?.forEach { formField ->
            when (formField.fieldType) {
                "confirmation" -> {
                    val checkBox = createConfirmationView(formField)
                    if (checkBox != null) {
                        formContainer.addView(checkBox)
                    }
                }
                "security_info" -> {
                    val disclaimerView = createSecurityInfoView(formField)
                    if (disclaimerView != null) {
                        formContainer.addView(disclaimerView)
                    }
                }
                else -> {
                    val textInput = createTextInput(formField)
                    val layoutParams = createInputLayoutParams()
                    if (textInput != null) {
                        formContainer.addView(textInput, layoutParams)
                    }
                }
            }
        }
    }

    /**
     * Recomputes validity over the children that are InitialValidationView and reports true to
     * validationListener only when a() returns true for each of them. Children of other types do
     * not count.
     */
    private fun updateValidationState() {
        // Every view is checked, without stopping at the first invalid one
        var isNotValid = false
        // getChildAt returns null for an index past the last child, so mapIndexedNotNull drops
        // fields that have no view.
        fentaRel?.f()
            ?.mapIndexedNotNull { index, _ -> formContainer.getChildAt(index) }?.filterIsInstance<InitialValidationView>()
            ?.forEach { if (!it.a()) isNotValid = true }
        validationListener.onValidationChanged(isNotValid.not())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(app.surveys.Layout.fragment_micro_form, container, false)

    /**
     * formContainer and colorScheme must already be set, because addFormFields builds the views
     * and adds them at once.
     */
    override fun bindData(savedInstanceState: Bundle?) {
        fentaRel = arguments?.getParcelable(SURVEY_POINT)
        addFormFields(fentaRel)
    }

    override fun bindViews(view: View) {
        formContainer = view.findViewById(app.surveys.Id.fragment_micro_form_forms)
    }

    /**
     * Only stores the scheme; views that are already built keep the colours they were given, so
     * this must run before bindData.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this@SurveyFormFragment.colorScheme = colorScheme
    }

    /**
     * A missing fentaRel or an empty form returns true.
     */
    override fun isValid(): Boolean {
        // Every view is checked, without stopping at the first invalid one
        var isInvalid = false
        // Checks the children that are ValidationView through b(), whereas updateValidationState
        // uses InitialValidationView and a().
        fentaRel
            ?.f()
            ?.mapIndexedNotNull { index, _ -> formContainer.getChildAt(index) }
            ?.filterIsInstance<ValidationView<*>>()
            ?.forEach { view -> if (!view.b()) isInvalid = true }
        return !isInvalid
    }

    /**
     * Builds one answer, in field order, for each field whose child at the same index is an
     * AnswerableView, copying the field's fieldType and the view's getAnswer() result. Fields with
     * no child at their index are skipped through the labelled return.
     */
    override fun collectAnswers(): List<SurveyAnswer> {
        return ArrayList<SurveyAnswer>().apply {
            fentaRel?.f()?.forEachIndexed { index, formField ->
                (formContainer.getChildAt(index) ?: return@forEachIndexed).also { view ->
                    if (view is AnswerableView) {
                        SurveyAnswer().apply {
                            f = formField.fieldType
                            c = view.getAnswer()
                        }.also { answer -> add(answer) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by Factory.newInstance, which writes the form, and bindData, which
         * reads it back.
         */
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * Building the fragment here is what puts the form into its arguments. A fragment made with
     * the plain constructor reads null in bindData.
     */
    object Factory {
        @JvmStatic
        internal fun newInstance(formPoint: SurveyFormFentaRel) = SurveyFormFragment()
            .apply {
                arguments = Bundle().also {
                    it.putParcelable(
                        SURVEY_POINT, formPoint
                    )
                }
            }
    }
}
