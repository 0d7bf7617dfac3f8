/*
 * Retrofit endpoints for a user's account settings, each addressed by the {userId} path segment.
 * Reading settings uses GET, and every change uses PATCH with a typed body. Most calls are suspend
 * functions; adding a linked email instead returns an RxJava Single.
 */
package user

import net.wellavik.core.core_domain_user.data.entities.settings.RemoteSettingsEntity
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteUserSettingsCookiesResponse
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import net.wellavik.core.core_domain_user.domain.entities.settings.DeactivateAccountInput
import net.wellavik.core.core_domain_user.domain.entities.settings.EmailInput
import net.wellavik.core.core_domain_user.domain.entities.settings.PasswordInput
import net.wellavik.core.core_domain_user.domain.entities.settings.UnlinkAccountInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface UserSettingsApi {
    /**
     * A suspend call that returns a body type throws on a non-2xx status instead of returning it.
     */
    @GET("{userId}/settings")
    suspend fun getSettings(
        @Path("userId") userId: String,
    ): RemoteSettingsEntity

    /**
     * Returning Response<Unit> hands the status to the caller; deactivateAccount and unlinkAccount
     * follow the same pattern.
     */
    @PATCH("{userId}/communityMessages")
    suspend fun updateCommunityMessages(
        @Path("userId") userId: String,
        @Body communitySettings: CommunitySettingsInput,
    ): Response<Unit>

    @PATCH("{userId}/deactivateAccount")
    suspend fun deactivateAccount(
        @Path("userId") userId: String,
        @Body deactivateAccount: DeactivateAccountInput,
    ): Response<Unit>

    /**
     * This is not a suspend function: the request runs only when the Single is subscribed, and it
     * emits Response<Void>.
     */
    @PATCH("{userId}/linkAccountAdd")
    fun addLinkedEmail(
        @Path("userId") userId: String,
        @Body email: EmailInput,
    ): Single<Response<Void>>

    @PATCH("{userId}/unlinkAccount")
    suspend fun unlinkAccount(
        @Path("userId") userId: String,
        @Body account: UnlinkAccountInput,
    ): Response<Unit>

    /**
     * Returns a cookies response rather than a bare status; updatePassword has the same return
     * type.
     */
    @PATCH("{userId}/updateEmail")
    suspend fun updateEmail(
        @Path("userId") userId: String,
        @Body editEmail: EmailInput,
    ): RemoteUserSettingsCookiesResponse

    @PATCH("{userId}/updatePassword")
    suspend fun updatePassword(
        @Path("userId") userId: String,
        @Body password: PasswordInput,
    ): RemoteUserSettingsCookiesResponse
}
