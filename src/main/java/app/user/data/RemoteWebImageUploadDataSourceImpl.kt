/*
 * Sends an image upload as a multipart request. The type and id strings become request body fields
 * through RequestBodyManager's conversions, and the file goes in as a JPEG part. The API service
 * is built from the HttpClient and apiUrl.
 */
package app.user.data

import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.interfaces.RequestBodyManager
import net.wellavik.core.core_domain_user.data.entities.webimage.RemoteWebImageUploadResponse
import user.WebImageUploadApi
import java.io.File

internal class RemoteWebImageUploadDataSourceImpl(
    private val httpClient: HttpClient,
    private val apiUrl: String,
) : RemoteWebImageUploadDataSource,
    RequestBodyManager {

    /**
     * The getter calls httpClient.create on every access, and it is read once per upload.
     */
    private val webImageUploadApi: WebImageUploadApi
        get() = httpClient.create(
            service = WebImageUploadApi::class.java,
            baseUrl = apiUrl,
        )

    override suspend fun uploadImage(
        file: File,
        type: String,
        id: String
    ): RemoteWebImageUploadResponse {
        // The part key is always "Filedata" and the filename is always "image.jpg", whatever the
        // real file name is. There is no connectivity check, so errors from the call reach the
        // caller.
        return webImageUploadApi.uploadWebImage(
            fields = mapOf(
                "type" to type.toRequestBody,
                "id" to id.toRequestBody,
            ),
            file = file.toJPGMultipartBody(
                key = "Filedata",
                filename = "image.jpg",
            ),
        )
    }
}
