package auth.remote

import http.Field
import http.FormUrlEncoded
import http.POST
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import retrofit.ApiResponse
import app.di14.Single

/**
 * This is kept separate from AuthApi because its path sits under users/ rather than auth/. Both
 * share one base URL.
 */
internal interface PasswordApi {

    /**
     * Uses the same "mail" form field as email validation.
     */
    @POST("users/password/recover")
    @FormUrlEncoded
    fun recoverPassword(
        @Field("mail") mail: String
    ): Single<ApiResponse<RemoteResponse>>

}
