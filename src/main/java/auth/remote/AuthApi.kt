package auth.remote

import http.Field
import http.FieldMap
import http.FormUrlEncoded
import http.Multipart
import http.POST
import http.Part
import http.PartMap
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteAuthResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import okhttp.MultipartBody
import okhttp.RequestBody
import retrofit.ApiResponse
import app.di14.Single

/**
 * Endpoints are relative paths resolved against the base URL given to HttpClient.create.
 */
internal interface AuthApi {

    @POST("auth/email/validate")
    @FormUrlEncoded
    fun validateEmail(
        @Field("mail") mail: String
    ): Single<ApiResponse<RemoteResponse>>

    @POST("auth/signup/validate")
    @FormUrlEncoded
    fun validateSignUp(
        @FieldMap fields: Map<String, Any>
    ): Single<ApiResponse<RemoteResponse>>

    /**
     * Multipart lets the avatar go as a file part next to the text parts. A null part is left out
     * of the request.
     */
    @POST("auth/signup")
    @Multipart
    fun signUp(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part avatarFile: MultipartBody.Part?,
    ): Single<ApiResponse<RemoteAuthResponse>>

    @POST("auth/signin")
    @FormUrlEncoded
    fun signIn(
        @FieldMap fields: Map<String, Any>
    ): Single<ApiResponse<RemoteAuthResponse>>

}
