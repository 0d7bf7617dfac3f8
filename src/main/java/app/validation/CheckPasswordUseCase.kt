package app.validation

/**
 * Password rules. Bypassing the security check applies the legacy rule only.
 */
interface CheckPasswordUseCase {
    fun isPasswordValid(password: String, isLegacy: Boolean): Boolean

    fun check(inputPassword: String, byPassPasswordSecurityCheck: Boolean = false): Boolean =
        isPasswordValid(inputPassword, byPassPasswordSecurityCheck)
}
