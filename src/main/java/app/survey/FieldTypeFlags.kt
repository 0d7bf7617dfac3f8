/*
 * Supplies the Android keyboard input type for a survey form field, from an abstract class that
 * extends DeepLinkActions over a colour scheme type.
 */
package app.survey

import android.text.InputType
import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

abstract class FieldTypeFlags<T: ColorScheme>: DeepLinkActions<T>() {

    // Keyboard input type for a survey form field type.
    fun flagsFor(fieldType: String): Int {
        // Matching is exact and case-sensitive, so "Email" or any unlisted type falls to else and
        // gets plain text.
        return when (fieldType) {
            "first_name", "last_name" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "phone" -> InputType.TYPE_CLASS_PHONE
            "website" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            else -> InputType.TYPE_CLASS_TEXT
        }
    }
}
