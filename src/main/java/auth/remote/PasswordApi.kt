/*
 * Declares the Retrofit endpoint that posts an email as form field mail to request password
 * recovery, returning the raw Response so the status can be checked.
 */
package auth.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal interface PasswordApi {

    @POST("users/password/recover")
    @FormUrlEncoded
    fun recoverPassword(
        @Field("mail") mail: String
    ): Single<Response<RemoteResponse>>

}
