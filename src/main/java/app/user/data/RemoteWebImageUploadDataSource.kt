/*
 * Declares the contract for uploading an image file with a type and an id.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.webimage.RemoteWebImageUploadResponse
import java.io.File

internal interface RemoteWebImageUploadDataSource {
    @Throws
    suspend fun uploadImage(file: File, type: String, id: String): RemoteWebImageUploadResponse
}
