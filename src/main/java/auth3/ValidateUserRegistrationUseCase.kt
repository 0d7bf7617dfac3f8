/*
 * Declares the registration-validation contract as a Single that emits a Result holding either a
 * value or an ErrorResponse.
 */
package auth3

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import io.reactivex.rxjava3.core.Single

interface ValidateUserRegistrationUseCase {
    /**
     * The shown implementation reports failures inside the Result rather than as Single errors.
     */
    fun validateRegistration(input: ValidateUserRegistrationInput): Single<Result<Any, ErrorResponse>>
}
