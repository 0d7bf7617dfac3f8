/*
 * Retrofit endpoints that read and update a user's profile, addressed only by the {userId} path
 * segment relative to the base URL.
 */
package user

import net.wellavik.core.core_domain_user.data.entities.userprofile.RemoteUserProfileResponse
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface UserProfileApi {

    /**
     * No return type is declared, so the call yields Unit and any response body is ignored.
     */
    @PATCH("{userId}")
    suspend fun updateUserFields(
        @Path("userId") userId: String,
        @Body updateUserFields: UpdateUserFieldsInput,
    )

    @GET("{userId}")
    suspend fun getUserProfile(
        @Path("userId") userId: String,
    ): RemoteUserProfileResponse
}
