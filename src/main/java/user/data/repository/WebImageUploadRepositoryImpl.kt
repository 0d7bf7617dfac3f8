/*
 * Uploads an image file through the remote data source, passing type and id unchanged. The raw
 * response is converted into a WebImageUploadResponse entity.
 */
package user.data.repository

import app.user.data.RemoteWebImageUploadDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.WebImageUploader
import net.wellavik.core.core_domain_user.domain.entities.webimage.WebImageUploadResponse
import java.io.File

internal class WebImageUploadRepositoryImpl(
    private val remoteDS: RemoteWebImageUploadDataSource,
) : WebImageUploader,
    Converter {

    override suspend fun uploadWebImage(
        file: File,
        type: String,
        id: String,
    ): WebImageUploadResponse {
        // Nothing here catches errors, so any exception from the upload reaches the caller with no
        // retry or fallback.
        val response = remoteDS.uploadImage(file, type, id)
        return response.convert(WebImageUploadResponse::class)
    }
}
