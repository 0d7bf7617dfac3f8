/*
 * Turns domain sign-in, sign-up and sign-up validation inputs into remote inputs, calls the remote
 * data source, and returns RxJava Singles carrying a Result. Email checks and code requests pass
 * the email straight through. A conversion error never reaches the caller as an exception. A bad
 * input gives an immediate Failure(BadRequest), and a bad remote response gives
 * Failure(Unexpected). Remote failures pass through unchanged.
 */
package app.auth.data

import auth.remote.AuthRemoteDataSource
import auth.AuthRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteAuthResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignInInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpValidationInput
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignInInput
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpInput
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpValidationInput
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthResponse
import io.reactivex.rxjava3.core.Single

class AuthRepositoryImpl(
    private val remoteDS: AuthRemoteDataSource,
) : AuthRepository, Converter {

    override fun checkEmailExists(email: String): Single<Result<Any, CustomError>> {
        return remoteDS.validateEmail(email)
    }

    /**
     * Delegates to the remote recoverPassword call, and the Any value type gives callers no typed
     * payload.
     */
    override fun requestEmailCode(email: String): Single<Result<Any, CustomError>> {
        return remoteDS.recoverPassword(email)
    }

    /**
     * The try covers only input conversion and building the remote Single, so errors emitted
     * later, when the Single runs, are not caught here.
     */
    override fun validateSignUp(input: SignUpValidationInput): Single<Result<Any, CustomError>> = try {
        remoteDS.validateSignUp(input.convert(RemoteSignUpValidationInput::class))
    } catch (ex: Exception) {
        Single.just(Failure(BadRequest(cause = ex)))
    }

    override fun signIn(input: SignInInput): Single<Result<AuthResponse, CustomError>> = try {
        remoteDS.signIn(input.convert(RemoteSignInInput::class))
            .map { result: Result<RemoteAuthResponse, CustomError> ->
                when (result) {
                    is Success -> try {
                        // This conversion runs inside map on each emission, so a failure becomes a
                        // Failure(Unexpected) value rather than an error signal on the stream.
                        Success(result.value.convert(AuthResponse::class))
                    } catch (ex: Exception) {
                        Failure(Unexpected(cause = ex))
                    }
                    is Failure -> result
                }
            }
    } catch (ex: Exception) {
        // BadRequest marks a failure raised while converting the input or building the remote
        // call, before any Single is returned.
        Single.just(Failure(BadRequest(cause = ex)))
    }

    override fun signUp(input: SignUpInput): Single<Result<AuthResponse, CustomError>> = try {
        remoteDS.signUp(input.convert(RemoteSignUpInput::class))
            .map { result: Result<RemoteAuthResponse, CustomError> ->
                when (result) {
                    is Success -> try {
                        Success(result.value.convert(AuthResponse::class))
                    } catch (ex: Exception) {
                        Failure(Unexpected(cause = ex))
                    }
                    is Failure -> result
                }
            }
    } catch (ex: Exception) {
        Single.just(Failure(BadRequest(cause = ex)))
    }
}
