/*
 * Checks passwords against a strength rule: non-legacy ones need between minLength and maxLength
 * characters with a lowercase letter, an uppercase letter and a digit, so "Abcdefg1" passes.
 * Legacy ones only need six characters.
 */
package app.validation

import kotlin.text.Regex

class RegexPasswordValidator(minLength: Int = 8, maxLength: Int = 48) : CheckPasswordUseCase {

    private val passwordRegex = Regex(
        "(?=^.{$minLength,$maxLength}\$)" + // Length rule.
            "(?=.*[a-z])" + // 1 lower case char
            "(?=.*[A-Z])" + // 1 upper case char
            "(?=.*\\d)" + // 1 number.
            ".*$"
    )

    override fun isPasswordValid(password: String, isLegacy: Boolean): Boolean {
        return if (isLegacy.not()) {
            passwordRegex.matches(password)
        } else {
            password.length >= 6
        }
    }
}
