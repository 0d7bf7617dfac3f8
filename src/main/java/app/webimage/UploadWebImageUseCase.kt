/*
 * Suspending upload of an image file, with its result converted to typeClass.
 */
package app.webimage

import java.io.File
import kotlin.reflect.KClass

interface UploadWebImageUseCase {
    suspend fun <T : Any> invoke(file: File, type: String, id: String, typeClass: KClass<T>): T
}
