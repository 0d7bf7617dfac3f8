/*
 * Retrofit multipart upload of a web image: the text fields come from the map, and the file is an
 * optional part.
 */
package user

import net.wellavik.core.core_domain_user.data.entities.webimage.RemoteWebImageUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface WebImageUploadApi {
    @Multipart
    @POST("uploaders/appUploader.php")
    suspend fun uploadWebImage(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?,
    ): RemoteWebImageUploadResponse
}
