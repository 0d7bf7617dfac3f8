package app.webimage

import java.io.File
import rq.d_2

interface UploadWebImageUseCase {
    /**
     * The result is converted to the type that typeClass gives.
     */
    suspend fun <T : Any> invoke(file: File, type: String, id: String, typeClass: d_2<T>): T
}
