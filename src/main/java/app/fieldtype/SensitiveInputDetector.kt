/*
 * Decides whether an Android view holds sensitive input, either from its TextView inputType and
 * transformation method or from its current text as a likely card number or email address.
 * isSensitiveField runs the narrower checks in a fixed order and returns on the first match. Each
 * check returns false once FensaTix.isReported answers true for its key. Any Throwable becomes a
 * FensaTix.report call plus a false result.
 */
package app.fieldtype

import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.fensatix.FensaTix

object SensitiveInputDetector {

    /**
     * A null view or any non-TextView gives false; this guard keys on the class object, while the
     * single checks key on the object itself.
     */
    @JvmStatic
    fun isSensitiveField(view: View?): Boolean {
        if (FensaTix.isReported(SensitiveInputDetector::class.java)) return false
        try {
            if (view !is TextView) return false
            if (isPasswordField(view)) {
                return true
            }
            if (isCreditCardField(view)) {
                return true
            }
            if (isNumberPasswordField(view)) {
                return true
            }
            if (isVisiblePasswordField(view)) {
                return true
            }
            if (isPhoneField(view)) {
                return true
            }
            return isEmailField(view)
        } catch (th: Throwable) {
            FensaTix.report(th, SensitiveInputDetector::class.java)
            return false
        }
    }

    // Luhn check on the digits of the field's text
    fun isCreditCardField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            val text = ViewTextExtractor.extractText(textView)
            val cleaned = Regex("\\s").replace(text, "")
            val length = cleaned.length
            // Only 12 to 19 characters pass, so empty or short text fails before the loop; a dash
            // or any other non-digit ends the loop with false.
            if (length < 12 || length > 19) {
                return false
            }
            var doubleDigit = false
            var sum = 0
            // Walks from the last digit and doubles every second one: 4111111111111111 gives 8
            // from undoubled ones, 14 from seven doubled ones and 8 from the doubled 4, so 30
            // passes.
            for (i in cleaned.length - 1 downTo 0) {
                val digitChar = cleaned[i]
                if (!Character.isDigit(digitChar)) {
                    return false
                }
                var digit = digitChar.digitToInt()
                if (doubleDigit) {
                    digit *= 2
                    if (digit > 9) {
                        // A doubled value from 10 to 18 becomes the sum of its two digits, so 7
                        // doubles to 14 and counts as 5.
                        digit = (digit % 10) + 1
                    }
                }
                sum += digit
                doubleDigit = !doubleDigit
            }
            return sum % 10 == 0
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }

    fun isEmailField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            // Compares the whole inputType for equality, so any added flag makes this miss and the
            // text check decides.
            if (textView.inputType == 33) {
                return true
            }
            val text = ViewTextExtractor.extractText(textView)
            // matches() needs the entire text to be one address, so surrounding words fail.
            return !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }

    fun isPasswordField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            if (textView.inputType == 128) {
                return true
            }
            // The is-check also accepts subclasses of PasswordTransformationMethod.
            return textView.transformationMethod is PasswordTransformationMethod
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }

    fun isNumberPasswordField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            return textView.inputType == 18
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }

    fun isPhoneField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            return textView.inputType == 3
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }

    fun isVisiblePasswordField(textView: TextView): Boolean {
        if (FensaTix.isReported(this)) return false
        try {
            return textView.inputType == 145
        } catch (th: Throwable) {
            FensaTix.report(th, this)
            return false
        }
    }
}
