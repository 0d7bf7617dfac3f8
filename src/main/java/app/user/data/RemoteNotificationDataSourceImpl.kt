/*
 * Sends and reads a user's notification settings through a lazily built NotificationsApi service.
 * Updates pass through checkResponse, which raises NoInternet when the device reports offline,
 * then maps a failed HTTP status to a CustomError subtype. Reads get only the connectivity check
 * and return the service's value unchanged.
 */
package app.user.data

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_user.data.entities.notifications.RemoteNotificationsSettingsEntity
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput
import retrofit2.Response
import user.NotificationsApi

class RemoteNotificationDataSourceImpl(
    private val httpClient: HttpClient,
    private val apiUrl: String,
    private val isInternetAvailable: () -> Boolean
) : NotificationsDataSource, Converter {

    /**
     * Built from httpClient and apiUrl on first use, then reused.
     */
    val service by lazy {
        httpClient.create(NotificationsApi::class.java, apiUrl)
    }

    override suspend fun updateNotifications(userId: String, input: UpdateNotificationsInput) {
        // Failures surface only as exceptions; success returns nothing.
        service.updateNotifications(userId, input)
            .checkResponse()
    }

    override suspend fun getNotifications(userId: String): RemoteNotificationsSettingsEntity {
        // No status-code mapping happens here, unlike updateNotifications.
        return service.getNotificationsSettings(userId).requireInternet()
    }

    fun Response<Unit>.checkResponse() {
        // Order matters: being offline is reported as NoInternet before any status code is
        // examined.
        requireInternet()
        throwOnError()
    }

    private fun <T> T.requireInternet() = also {
        if (!isInternetAvailable()) throw NoInternet()
    }

    @Throws(CustomError::class)
    fun Response<Unit>.throwOnError() {
        // The body is read before the status test, so on success this is null and unused.
        val errorMessage = errorBody()?.string()
        // For example, status 401 throws Unauthorized and 500 falls to Unexpected, each carrying
        // the error body text as its cause message.
        if (!isSuccessful()) throw toCustomError(code(), Throwable(errorMessage))
    }

    // Maps an HTTP status code to the matching error type
    private fun toCustomError(code: Int, exception: Throwable): CustomError {
        return when (code) {
            400 -> BadRequest(cause = exception)
            401 -> Unauthorized(cause = exception)
            404 -> NotFound(cause = exception)
            else -> Unexpected(cause = exception)
        }
    }
}
