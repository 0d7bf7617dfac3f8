/*
 * Registers a user by converting the use-case input into a sign-up request and calling the auth
 * repository. The repository's Result is then mapped for the caller: custom errors become use-case
 * error responses through toUseCaseError, and a success value is converted into the caller's
 * requested class. Errors emitted by the stream, and exceptions thrown before the stream is built,
 * are both turned into Failure values, so the returned Single reports failures as data.
 */
package user.registration

import auth.AuthRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpInput
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class RegisterUserRepositoryImpl(private val authRepository: AuthRepository) : RegisterUserUseCase, Converter {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> registerUser(input: RegisterUserInput, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        try {
            // Shadows the parameter; if the conversion throws, the outer catch returns a
            // ready-made Failure.
            val input = input.convert(SignUpInput::class) as SignUpInput
            return authRepository.signUp(input)
                .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
                .map { result ->
                    when (result) {
                        is Failure -> Failure((result.error as CustomError).toUseCaseError())
                        is Success -> {
                            // A success value that cannot be converted to type yields a Failure
                            // instead of an error signal on the Single.
                            try {
                                Success(
                                    result.value.convert(type)
                                )
                            } catch (exception: Exception) {
                                Failure(ErrorResponse.Unexpected(exception))
                            }
                        }
                    }
                }
        } catch (exception: Exception) {
            return Single.just(Failure(Unexpected(cause = exception).toUseCaseError()))
        }
    }

    /**
     * BadRequest becomes RegistrationError.ThrowableError, NoInternet becomes
     * ErrorResponse.NoInternet, and any other CustomError, including Unexpected, becomes
     * ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest -> RegistrationError.ThrowableError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }

}
