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
import auth.AuthRepository
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpValidationInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import io.reactivex.rxjava3.core.Single

class RegistrationValidatorImpl(val authRepository: AuthRepository) :
    ValidateUserRegistrationUseCase, Converter {

    override fun validateRegistration(input: ValidateUserRegistrationInput): Single<Result<Any, ErrorResponse>> =
        try {
            // Exceptions reaching onErrorReturn become Failure(Unexpected), which map then handles like any
            // failure; any success becomes Success(true), dropping the repository value.
            authRepository.validateSignUp(input.convert(SignUpValidationInput::class))
                .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
                .map { result ->
                    when (result) {
                        is Failure -> Failure(result.error.toUseCaseError())
                        is Success -> Success(true)
                    }
                }
        } catch (exception: Exception) {
            // Catches exceptions thrown while building the call, such as from convert, and returns
            // them inside the Single rather than rethrowing.
            Single.just(Failure(Unexpected(cause = exception).toUseCaseError()))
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
