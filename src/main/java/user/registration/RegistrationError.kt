package user.registration

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * This class represents the possible errors which could occur when performing registration.
 * */
sealed class RegistrationError : ErrorResponse() {
    /**
     * Carries the failing error as its cause; sign-up BadRequest errors arrive here.
     */
    class ThrowableError(override val cause: Throwable) : RegistrationError()
}
