package service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Binds the device's push token to a user (after a login) and unbinds it (after a logout).
 */
interface UserApi {
    @FormUrlEncoded
    @POST("auth/android/binduser/{id}")
    suspend fun bindUser(@Path("id") userId: Int, @Field("device_token") deviceToken: String?)

    @FormUrlEncoded
    @POST("auth/android/unbinduser")
    suspend fun unbindUser(@Field("device_token") deviceToken: String)
}
