/*
 * Declares the device endpoints of a Retrofit 1 REST interface, which Retrofit implements. Each
 * call goes out as a form-encoded POST, and because every method returns void, the parsed Result
 * arrives later through the Callback. Every request carries the device token as the device_token
 * field, which ties registration, user binding, unbinding, heartbeats and session tracking to the
 * same device.
 */
package net.wellavik.launcher.business;

import net.wellavik.launcher.models.Device;
import net.wellavik.launcher.models.Layer;
import net.wellavik.launcher.commons.legacycode.api.models.Result;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DataService {
    @FormUrlEncoded
    @POST("/auth/android/layer.json")
    void layerReview(@Field("device_token") String deviceToken, Callback<Result<Layer>> response);

    @FormUrlEncoded
    @POST("/auth/android/register")
    void registerDevice(@Field("device_token") String deviceToken, @Field("version") String appVersion, @Field("id_custom_user") String ccode, Callback<Result<Device>> response);

    @FormUrlEncoded
    @POST("/auth/android/binduser/{id}")
    void bindUser(@Path("id") int userID, @Field("device_token") String deviceToken, Callback<Result<Device>> response);

    @FormUrlEncoded
    @POST("/auth/android/unbinduser")
    void unbindUser(@Field("device_token") String deviceToken, Callback<Result<Device>> response);

    @FormUrlEncoded
    @POST("/auth/android/heartbeat")
    void heartbeat(@Field("device_token") String deviceToken, @Field("version") String appVersion, Callback<Result> response);

    /**
     * Sends the device description along with the session: from_background goes as an int, and the
     * start and end timestamps are boxed Long values.
     */
    @FormUrlEncoded
    @POST("/auth/android/trackappsession")
    void trackAppSession(@Field("device_token") String deviceToken, @Field("version") String appVersion,
                         @Field("id_for_vendor") String vendorId, @Field("from_background") int fromBackground,
                         @Field("system_name") String systemName, @Field("system_version") String systemVersion,
                         @Field("manufacturer") String manufacturer, @Field("model") String model,
                         @Field("id_item") int id_item, @Field("init_session_ts") Long initTs,
                         @Field("end_session_ts") Long endTs, Callback<Result<Device>> response);
}
