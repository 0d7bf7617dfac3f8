/*
 * Signs a user in through AuthRepository and returns the result converted to the requested type,
 * or an ErrorResponse. The input is converted to SignInInput, and errors on the stream become
 * Unexpected failures. Repository failures are mapped by toUseCaseError onto AuthError or general
 * ErrorResponse kinds.
 */
package auth

import auth.AuthRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignInInput
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput

/**
 * Implementation of  [AuthenticateUserUseCase]
 */
class AuthenticateUserUseCaseImpl(private val authRepository: AuthRepository) :
    AuthenticateUserUseCase,
    Converter {

    override fun <T : Any> authenticate(
        input: AuthenticateUserInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // Exceptions thrown while converting the input or building the chain become a ready Single
        // holding an Unexpected failure.
        return try {
            authRepository.signIn(input.convert(SignInInput::class))
                .onErrorReturn { unexpectedFailure(it) }
                .map {
                    when (it) {
                        is Success -> try {
                            // A failed conversion to type gives an Unexpected failure rather than
                            // an error on the Single.
                            Success(it.value.convert(type))
                        } catch (e: Exception) {
                            Failure(ErrorResponse.Unexpected(e))
                        }
                        is Failure -> Failure(it.error.toUseCaseError())
                    }
                }
        } catch (e: Exception) {
            Single.just(
                Failure(Unexpected(cause = e).toUseCaseError())
            )
        }
    }

    private fun <T> unexpectedFailure(exception: Throwable): Result<T, CustomError> {
        return Failure(Unexpected(cause = exception))
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        // BadRequest is split by reference: 26010 or 26020 give CredentialsError, 26100 gives
        // AccountBlockedError and any other gives BadRequestError; NoInternet keeps its kind and
        // every other CustomError becomes Unexpected.
        return when (this) {
            is BadRequest -> when (this.reference) {
                26010, 26020 -> {
                    AuthError.CredentialsError(this)
                }
                26100 -> {
                    AuthError.AccountBlockedError(this)
                }
                else -> AuthError.BadRequestError(this)
            }
            is NoInternet -> ErrorResponse.NoInternet(cause = this)
            else -> ErrorResponse.Unexpected(cause = this)
        }
    }
}
