/*
 * Retrofit endpoints for one user's notification settings; both use the {userId}/notifications
 * path, with PATCH to change them and GET to read them.
 */
package user

import net.wellavik.core.core_domain_user.data.entities.notifications.RemoteNotificationsSettingsEntity
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface NotificationsApi {

    /**
     * Returning Response<Unit> leaves the caller to check the HTTP status, since there is no body
     * to read.
     */
    @PATCH("{userId}/notifications")
    suspend fun updateNotifications(
        @Path("userId") userId: String,
        @Body input: UpdateNotificationsInput,
    ): Response<Unit>

    @GET("{userId}/notifications")
    suspend fun getNotificationsSettings(
        @Path("userId") userId: String,
    ): RemoteNotificationsSettingsEntity
}
