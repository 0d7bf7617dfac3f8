/*
 * Maps survey form field type strings to required-field checks, error messages and validation
 * lambdas. It treats email, confirmation and security_info specially and all other types as
 * non-blank text.
 */
package app.survey2

import android.content.Context
import app.resources.ValidationStrings
import com.talsano.surveys.entities.survey.questions.form.SurveyFormFentaRel

object SurveyFormValidator {

    /**
     * True when at least one required field is neither security_info nor confirmation. False when
     * f() returns null or no field qualifies.
     */
    fun hasRequiredFields(formFields: SurveyFormFentaRel): Boolean {
        return formFields
            .f()
            ?.any { field ->
                field.required &&
                    field.fieldType != "security_info" &&
                    field.fieldType != "confirmation"
            } ?: false
    }

    /**
     * Unknown types and a null context both give an empty string.
     */
    fun getValidationMessage(context: Context?, formFieldType: String): String = when (formFieldType) {
        "email" -> context?.getString(ValidationStrings.emailError).orEmpty()
        "confirmation" -> context?.getString(ValidationStrings.confirmationError).orEmpty()
        else -> ""
    }

    fun getStringValidator(formFieldType: String): (String) -> Boolean = when (formFieldType) {
        "confirmation", "security_info" -> { _ -> true }
        else -> { value -> value.isNotBlank() }
    }

    /**
     * Only confirmation requires the box to be ticked. Every other type accepts either value.
     */
    fun getConsentValidator(formFieldType: String): (Boolean) -> Boolean = when (formFieldType) {
        "confirmation" -> { isChecked -> isChecked }
        else -> { _ -> true }
    }

    fun getValidatorForType(formFieldType: String): (String) -> Boolean = when (formFieldType) {
        "email" -> { value -> value.isNotBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches() }
        "security_info" -> { _ -> true }
        "confirmation" -> { _ -> true }
        else -> { value -> value.isNotBlank() }
    }
}
