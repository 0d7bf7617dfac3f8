/*
 * Declares the Retrofit endpoints for email validation, sign-up validation, sign-up and sign-in,
 * each sent as a POST. Every call returns a Single that emits the raw retrofit Response rather
 * than just the body, so the caller can inspect the status code and error body itself.
 * AuthRemoteDataSourceImpl obtains an implementation through HttpClient.create and turns each
 * Response into a Result.
 */
package auth.remote

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteAuthResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal interface AuthApi {

    @POST("auth/email/validate")
    @FormUrlEncoded
    fun validateEmail(
        @Field("mail") mail: String
    ): Single<Response<RemoteResponse>>

    @POST("auth/signup/validate")
    @FormUrlEncoded
    fun validateSignUp(
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any>
    ): Single<Response<RemoteResponse>>

    /**
     * Text fields travel as named parts, and Retrofit leaves out the avatar part when it is null.
     */
    @POST("auth/signup")
    @Multipart
    fun signUp(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part avatarFile: MultipartBody.Part?,
    ): Single<Response<RemoteAuthResponse>>

    @POST("auth/signin")
    @FormUrlEncoded
    fun signIn(
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any>
    ): Single<Response<RemoteAuthResponse>>

}
