/*
 * Implements the remote auth calls by getting a Retrofit API from HttpClient with the configured
 * base URL, sending the request, and turning the retrofit Response into a Result. Every method
 * follows the same chain: the API call, then withConnectivityCheck, which converts the response
 * through toResult and toCustomError. The validation and recovery calls then add a mapper that
 * reduces the body to a Boolean. HTTP status codes and error codes carried inside a successful
 * body both pass through one table that picks a CustomError subtype.
 */
package auth.remote

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.interfaces.RequestBodyManager
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteAuthResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignInInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpValidationInput
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal class AuthRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val apiUrl: String,
    private val isInternetAvailable: () -> Boolean
) : AuthRemoteDataSource,
    Converter,
    RequestBodyManager
{

    override fun validateEmail(
        email: String
    ): Single<Result<Any, CustomError>> =
        getAuthApi().validateEmail(
            mail = email
        ).withConnectivityCheck()
            .map(EmailValidationMapper.instance)

    // Recovery goes through the separate PasswordApi, and its mapper turns a BadRequest failure
    // into Success(false).
    override fun recoverPassword(
        email: String
    ): Single<Result<Any, CustomError>> =
        getPasswordApi().recoverPassword(
            mail = email
        ).withConnectivityCheck()
            .map(RecoverPasswordMapper.instance)

    // Text fields are sent as multipart parts, and an avatar, when present, is attached as a JPEG
    // part named avatar with file name avatar.jpg. No mapper follows, so the RemoteAuthResponse
    // body itself reaches the caller.
    override fun signUp(
        input: RemoteSignUpInput
    ): Single<Result<RemoteAuthResponse, CustomError>> =
        getAuthApi().signUp(
            data = input.toPartMap,
            avatarFile = input.avatar?.toJPGMultipartBody(AVATAR_FILE_FIELD, AVATAR_FILE)
        ).withConnectivityCheck()

    override fun signIn(
        input: RemoteSignInInput
    ): Single<Result<RemoteAuthResponse, CustomError>> =
        getAuthApi().signIn(
            fields = input.toFieldMap() as Map<String, Any>
        ).withConnectivityCheck()


    override fun validateSignUp(
        input: RemoteSignUpValidationInput
    ): Single<Result<Any, CustomError>> =
        getAuthApi().validateSignUp(
            fields = input.toFieldMap()
        ).withConnectivityCheck()
            .map(SignUpValidationMapper.instance)


    // The connectivity flag is read once, when this chain is built, not when it is subscribed.
    // When the flag is false, the request Single is never subscribed and a NoInternet failure is
    // emitted instead.
    private fun <T> Single<Response<T>>.withConnectivityCheck(): Single<Result<T, CustomError>> =
        if (isInternetAvailable()) {
            map { response -> response.toResult() }
        } else {
            Single.just(Failure(NoInternet()))
        }



    // These are called once per request, and both APIs resolve their relative paths against
    // apiUrl.
    private fun getAuthApi() = httpClient.create(
        AuthApi::class.java,
        baseUrl = apiUrl
    )
    private fun getPasswordApi() = httpClient.create(
        PasswordApi::class.java,
        baseUrl = apiUrl
    )


    // A successful response can still carry an API error inside its body
    private fun <T> Response<T>.toResult(): Result<T, CustomError> = if (isSuccessful()) {
        // The error field is read only when the body is a RemoteResponse, and any other body type
        // counts as free of errors.
        val body = body()
        val error = (body as? RemoteResponse)?.error
        when {
            (body == null) -> Failure(NotFound())
            // For example, a 200 body with error code 20592 becomes BadRequest with reference
            // 20592. An error with no code falls back to 500.
            error != null -> Failure(
                (error.code ?: INTERNAL_SERVER_ERROR)
                    .toCustomError(Throwable(error.message))
            )
            else -> Success(body)
        }
    } else {
        // The error body's text is used as the message.
        Failure(code().toCustomError(Throwable(errorBody()?.string())))
    }


    // Standard HTTP statuses map to error types without a reference. The listed API codes become
    // BadRequest carrying the code as its reference, so callers can tell them apart. Anything
    // else, including the 500 fallback, becomes Unexpected.
    private fun Int.toCustomError(exception: Throwable): CustomError = when (this) {
        HTTP_BAD_REQUEST -> BadRequest(cause = exception)
        HTTP_UNAUTHORIZED -> Unauthorized(cause = exception)
        HTTP_NOT_FOUND -> NotFound(cause = exception)
        auth, tokenNotFound, refreshToken, user, authTemp -> BadRequest(reference = this, cause = exception)
        signUp, passwordMatch, emailExists, birthDate -> BadRequest(reference = this, cause = exception)
        else -> Unexpected(cause = exception)
    }

    companion object {
        private const val AVATAR_FILE_FIELD = "avatar"
        private const val AVATAR_FILE = "avatar.jpg"
        /**
         * This value matches no branch of toCustomError, so a body error without a code always
         * ends as Unexpected.
         */
        private const val INTERNAL_SERVER_ERROR = 500

        // API error codes reported as bad requests
        private const val auth = 26_000
        private const val tokenNotFound = 26_010
        private const val refreshToken = 26_020
        private const val user = 26_100
        private const val authTemp = 30_000

        private const val signUp = 20_590
        private const val passwordMatch = 20_591
        private const val emailExists = 20_592
        private const val birthDate = 20_593
    }
}
