package auth3

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import fu.AuthRepository
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpValidationInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import xo.t_2

class RegistrationValidatorImpl(val authRepository: AuthRepository) :
    ValidateUserRegistrationUseCase, Converter {

    override fun validateRegistration(input: ValidateUserRegistrationInput): t_2<Result<Any, ErrorResponse>> =
        try {
            // Exceptions reaching m become Failure(Unexpected), which j then maps like any
            // failure; any success becomes Success(true), dropping the repository value.
            authRepository.validateSignUp(convert(input, SignUpValidationInput::class))
                .m { exception -> Failure(Unexpected(cause = exception)) }
                .j { result ->
                    when (result) {
                        is Failure -> Failure(result.error.toUseCaseError())
                        is Success -> Success(true)
                    }
                }
        } catch (exception: Exception) {
            // Catches exceptions thrown while building the call, such as from convert, and returns
            // them inside t_2 rather than rethrowing.
            t_2.i(Failure(Unexpected(cause = exception).toUseCaseError()))
        }

    /**
     * BadRequest and NoInternet keep their kind; every other CustomError becomes Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest -> UseCaseError.BadRequestError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
