/*
 * Wraps the user settings HTTP API in a data source and turns non-2xx replies and lost
 * connectivity into CustomError subtypes. Suspend methods that return a body pass it through
 * requireInternet, while those that get a Response<Unit> go through checkVoidResponse, which
 * throws the mapped error. The single Single-based method reports errors as Failure values instead
 * of throwing. Each call reads the api property, and the isInternetAvailable lambda is checked
 * only after the request call has returned.
 */
package app.user.data

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteSettingsEntity
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteUserSettingsCookiesResponse
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import net.wellavik.core.core_domain_user.domain.entities.settings.DeactivateAccountInput
import net.wellavik.core.core_domain_user.domain.entities.settings.EmailInput
import net.wellavik.core.core_domain_user.domain.entities.settings.PasswordInput
import net.wellavik.core.core_domain_user.domain.entities.settings.UnlinkAccountInput
import retrofit2.Response
import user.UserSettingsApi
import io.reactivex.rxjava3.core.Single

/**
 * The isInternetAvailable lambda is called once per public method call, and it is never cached.
 */
internal class RemoteUserSettingsDataSourceImpl(
    private val httpClient: HttpClient,
    private val apiUrl: String,
    private val isInternetAvailable: () -> Boolean,
) : RemoteUserSettingsDataSource {

    /**
     * The request finishes before requireInternet runs, so an offline check discards the decoded
     * body and throws NoInternet.
     */
    override suspend fun getSettings(userId: String): RemoteSettingsEntity =
        api.getSettings(userId = userId).requireInternet()

    /**
     * The return type is inferred as Unit from checkVoidResponse, and a status outside the 2xx
     * range is thrown as a CustomError.
     */
    override suspend fun updateCommunitySettings(userId: String, communitySettings: CommunitySettingsInput) =
        api.updateCommunityMessages(
            userId = userId,
            communitySettings = communitySettings,
        ).checkVoidResponse()

    /**
     * The raw password is wrapped in PasswordInput, and the decoded cookies response is returned
     * unchanged when online.
     */
    override suspend fun updatePasswordSettings(
        userId: String,
        password: String,
    ): RemoteUserSettingsCookiesResponse =
        api.updatePassword(userId = userId, password = PasswordInput(password)).requireInternet()

    override suspend fun deactivateAccount(userId: String, reason: String, password: String) {
        api.deactivateAccount(
            userId = userId,
            deactivateAccount = DeactivateAccountInput(
                reason = reason,
                password = password,
            ),
        ).checkVoidResponse()
    }

    /**
     * This calls api.updateEmail, while the method named updateEmail below calls
     * api.addLinkedEmail.
     */
    override suspend fun editUserEmail(userId: String, email: String): RemoteUserSettingsCookiesResponse =
        api.updateEmail(
            userId = userId,
            editEmail = EmailInput(email),
        ).requireInternet()

    override suspend fun unlinkAccount(userId: String, accountId: Int) {
        api.unlinkAccount(
            userId = userId,
            account = UnlinkAccountInput(accountId),
        ).checkVoidResponse()
    }

    /**
     * This method does not throw for HTTP or connectivity errors. For example, when offline it
     * returns Single.just(Failure(NoInternet())) at once, and the API Single built here is never
     * subscribed.
     */
    override fun updateEmail(userId: String, email: String): Single<Result<Any, CustomError>> =
        api.addLinkedEmail(
            userId = userId,
            email = EmailInput(email = email),
        ).toResultSingle()

    // Returns the value unchanged when a connection is available, otherwise throws NoInternet.
    private fun <T> T.requireInternet(): T = when (isInternetAvailable()) {
        true -> this
        false -> throw NoInternet()
    }

    /**
     * Connectivity is read when this extension is called, which is before any subscription to the
     * Single.
     */
    private fun Single<Response<Void>>.toResultSingle(): Single<Result<Any, CustomError>> = when (isInternetAvailable()) {
        true -> map { it.toEmptyResult() }
        false -> Single.just(Failure(NoInternet()))
    }

    /**
     * Connectivity is checked before the status code, so when offline NoInternet is thrown even
     * for a successful response.
     */
    private fun Response<Unit>.checkVoidResponse() = when (isInternetAvailable()) {
        true -> throwIfUnsuccessful()
        false -> throw NoInternet()
    }

    private fun Response<Unit>.throwIfUnsuccessful() {
        // isSuccessful is true for status codes 200 through 299.
        when (isSuccessful()) {
            true -> Unit
            false -> {
                // The message holds the error body's content; it is null when there is no error
                // body.
                val throwable = Throwable(message = errorBody()?.string())
                // For example, code 401 becomes Unauthorized, whose cause carries the error body
                // text.
                val customError = code().toCustomError(throwable)
                throw customError
            }
        }
    }

    private fun Response<Void>.toEmptyResult(): Result<Any, CustomError> = when (isSuccessful()) {
        // Success always carries true and not a response body, since the body is Void.
        true -> Success(true)
        false -> {
            val throwable = Throwable(message = errorBody()?.string())
            val customError = code().toCustomError(throwable)
            Failure(customError)
        }
    }

    /**
     * Each access calls httpClient.create again, so every API method fetches the service anew.
     */
    private val api: UserSettingsApi
        get() = httpClient.create(service = UserSettingsApi::class.java, baseUrl = apiUrl)

    /**
     * Only 400, 401 and 404 get their own types, so a 403 or 500 becomes Unexpected.
     */
    private fun Int.toCustomError(exception: Throwable): CustomError = when (this) {
        400 -> BadRequest(cause = exception)
        401 -> Unauthorized(cause = exception)
        404 -> NotFound(cause = exception)
        else -> Unexpected(cause = exception)
    }
}
