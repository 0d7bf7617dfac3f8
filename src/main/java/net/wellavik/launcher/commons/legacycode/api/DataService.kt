/*
 * Declares the device-tracking endpoints as Retrofit 1 form-encoded POSTs. Each sends url-encoded
 * fields and delivers the parsed Result to the given Callback rather than returning it. The device
 * token is the common key across the calls. Register, bind, unbind and session tracking all reply
 * with a Device record.
 */
package net.wellavik.launcher.commons.legacycode.api

import net.wellavik.launcher.commons.legacycode.api.models.Device
import net.wellavik.launcher.commons.legacycode.api.models.Result
import retrofit.Callback
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.http.Path

interface DataService {

    @FormUrlEncoded
    @POST("/auth/android/trackappsession")
    fun trackAppSession(
        @Field("device_token") deviceToken: String,
        @Field("version") version: String,
        @Field("id_for_vendor") idForVendor: String,
        @Field("from_background") fromBackground: Int,
        @Field("system_name") systemName: String,
        @Field("system_version") systemVersion: String,
        @Field("manufacturer") manufacturer: String,
        @Field("model") model: String,
        @Field("id_item") idItem: Int,
        @Field("init_session_ts") initSession: Long?,
        @Field("end_session_ts") endSession: Long?,
        callback: Callback<Result<Device>>
    )

    @FormUrlEncoded
    @POST("/auth/android/heartbeat")
    fun heartbeat(
        @Field("device_token") deviceToken: String,
        @Field("version") version: String,
        callback: Callback<Result<*>>
    )

    /**
     * The user id travels here as a string form field, unlike bindUser, which puts a numeric id
     * into the URL.
     */
    @FormUrlEncoded
    @POST("/auth/android/register")
    fun registerDevice(
        @Field("device_token") deviceToken: String,
        @Field("version") version: String,
        @Field("id_custom_user") idCustomUser: String,
        callback: Callback<Result<Device>>
    )

    @FormUrlEncoded
    @POST("/auth/android/unbinduser")
    fun unbindUser(
        @Field("device_token") deviceToken: String,
        callback: Callback<Result<Device>>
    )

    /**
     * The id is substituted into the path. For example, userId 42 posts to
     * /auth/android/binduser/42, while the token goes in the form body.
     */
    @FormUrlEncoded
    @POST("/auth/android/binduser/{id}")
    fun bindUser(
        @Path("id") userId: Int,
        @Field("device_token") deviceToken: String,
        callback: Callback<Result<Device>>
    )

    /**
     * Posted under /android rather than /auth/android, unlike the other calls in this interface.
     */
    @FormUrlEncoded
    @POST("/android/review")
    fun sendReview(
        @Field("review") review: String,
        @Field("comments") comments: String,
        @Field("id_user") idUser: String,
        @Field("version") version: String,
        @Field("system") system: String,
        @Field("model") model: String,
        @Field("device_token") deviceToken: String,
        callback: Callback<Result<*>>
    )


}
