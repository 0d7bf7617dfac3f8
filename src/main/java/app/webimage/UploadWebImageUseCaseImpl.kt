/*
 * Uploads a file through WebImageUploader, then converts the returned data into the caller's
 * requested class through Converter. Both steps run inside try blocks that let
 * CancellationException pass unchanged and turn every other throwable into an ErrorResponse,
 * keeping NoInternet apart from the rest.
 */
package app.webimage

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.WebImageUploader
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class UploadWebImageUseCaseImpl(
    private val repository: WebImageUploader
) : UploadWebImageUseCase, Converter {

    override suspend fun <T : Any> invoke(
        file: File,
        type: String,
        id: String,
        typeClass: KClass<T>
    ): T {
        // Upload failures and conversion failures are wrapped separately, so any throwable from
        // either step other than cancellation reaches the caller as an ErrorResponse.
        val fileData = try {
            repository.uploadWebImage(file, type, id)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw throwable.toUseCaseError()
        }
        return try {
            fileData.convert(typeClass)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw throwable.toUseCaseError()
        }
    }

    /**
     * Anything that is not NoInternet, including an ErrorResponse already thrown by the repository
     * or by convert, gets wrapped again in ErrorResponse.Unexpected.
     */
    private fun Throwable.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
