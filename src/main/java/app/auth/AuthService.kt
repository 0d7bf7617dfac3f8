package app.auth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Registers this device's push token with the platform, and tells it the device is still there (heartbeat).
 */
interface AuthService {
    @FormUrlEncoded
    @POST("auth/android/register")
    suspend fun registerDevice(
        @Field("device_token") deviceToken: String,
        @Field("version") version: String,
        @Field("id_custom_user") androidId: String
    )

    @FormUrlEncoded
    @POST("auth/android/heartbeat")
    suspend fun sendHeartbeat(@Field("device_token") deviceToken: String, @Field("version") version: String)
}
