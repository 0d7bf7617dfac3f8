/*
 * Retrofit endpoints for the profile: read it, patch its fields as a URL-encoded form, and upload
 * avatar and background images as multipart requests, each call returning its own result type.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.ProfileData
import net.wellavik.data.network.models.homescreen.UpdateAvatarImageData
import net.wellavik.data.network.models.homescreen.UpdateCoverImageData
import net.wellavik.data.network.models.homescreen.UpdateProfileData
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface EditProfileApi {

    @GET("tools/editFront")
    fun fetchProfile(): Single<ProfileData>

    @PATCH("tools/editFront")
    @FormUrlEncoded
    fun updateProfile(@FieldMap body: MutableMap<String, Any>): Single<UpdateProfileData>

    @POST("tools/main/upload/avatar")
    @Multipart
    fun uploadAvatar(
        @Part file: MultipartBody.Part,
        @Part("role") role: RequestBody
    ): Single<UpdateAvatarImageData>

    @POST("tools/main/upload/background")
    @Multipart
    fun uploadCover(
        @Part file: MultipartBody.Part
    ): Single<UpdateCoverImageData>
}
