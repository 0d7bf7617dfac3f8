package app.auth.data

import auth.remote.AuthRemoteDataSource
import authdomain.AuthRepository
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
import app.di14.Single

/**
 * Auth calls go to the remote source; any conversion exception becomes a Failure value instead of
 * being thrown.
 */
class AuthRepositoryImpl(
    private val remoteDS: AuthRemoteDataSource,
) : AuthRepository, Converter {

    override fun checkEmailExists(email: String): Single<Result<Any, CustomError>> {
        return remoteDS.validateEmail(email)
    }

    override fun requestEmailCode(email: String): Single<Result<Any, CustomError>> {
        return remoteDS.recoverPassword(email)
    }

    override fun validateSignUp(input: SignUpValidationInput): Single<Result<Any, CustomError>> = try {
        remoteDS.validateSignUp(input.convert<SignUpValidationInput, RemoteSignUpValidationInput>())
    } catch (ex: Exception) {
        // A throw while converting the input means the request was never sent, so it is reported
        // as BadRequest.
        Single.just(Failure(BadRequest(exception = ex)))
    }

    /**
     * Input conversion failures give BadRequest, response conversion failures give Unexpected, and
     * remote Failures pass through unchanged.
     */
    override fun signIn(input: SignInInput): Single<Result<AuthResponse, CustomError>> = try {
        remoteDS.signIn(input.convert<SignInInput, RemoteSignInInput>())
            .map { result: Result<RemoteAuthResponse, CustomError> ->
                when (result) {
                    is Success -> try {
                        // Converting the response can throw even after the remote call succeeded,
                        // so it is caught inside the map.
                        Success(result.value.convert<RemoteAuthResponse, AuthResponse>())
                    } catch (ex: Exception) {
                        // Unexpected, not BadRequest, because the request itself was accepted.
                        Failure(Unexpected(exception = ex))
                    }
                    is Failure -> result
                }
            }
    } catch (ex: Exception) {
        Single.just(Failure(BadRequest(exception = ex)))
    }

    /**
     * Same error mapping as signIn, for the sign-up input and the same response type.
     */
    override fun signUp(input: SignUpInput): Single<Result<AuthResponse, CustomError>> = try {
        remoteDS.signUp(input.convert<SignUpInput, RemoteSignUpInput>())
            .map { result: Result<RemoteAuthResponse, CustomError> ->
                when (result) {
                    is Success -> try {
                        Success(result.value.convert<RemoteAuthResponse, AuthResponse>())
                    } catch (ex: Exception) {
                        Failure(Unexpected(exception = ex))
                    }
                    is Failure -> result
                }
            }
    } catch (ex: Exception) {
        Single.just(Failure(BadRequest(exception = ex)))
    }
}
