/*
 * Suspending upload of an image file, tagged with a type and an id, returning the upload response.
 */
package domain.repositories

import java.io.File

import net.wellavik.core.core_domain_user.domain.entities.webimage.WebImageUploadResponse

interface WebImageUploader {

    suspend fun uploadWebImage(file: File, type: String, id: String): WebImageUploadResponse
}
