/*
 * Adapts the repository's upload stream into use-case results. A stream error becomes a single
 * Unexpected failure, failures are remapped to ErrorResponse subtypes, and each success keeps its
 * percent while any finished payload is passed through convert to the requested class.
 */
package app.attachment

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import java.io.File
import kotlin.reflect.KClass
import app.messages3.AttachmentRepository
import io.reactivex.rxjava3.core.Observable

class AttachmentUploaderImpl(private val attachmentRepository: AttachmentRepository): AttachmentUploader, Converter {
    override fun <T : Any> uploadAttachment(conversationId: Int, attachment: File, type: KClass<T>): Observable<Result<Progression<T>, ErrorResponse>> =
        attachmentRepository.uploadAttachment(conversationId, attachment)
            .onErrorReturn {
                // Emits one Failure item in place of the error and then completes, so subscribers
                // see errors only as values.
                Failure(Unexpected(cause = it))
            }
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> try {
                        // A null result stays null and convert is not called, so progress-only
                        // items pass through unconverted.
                        Success(value = Progression(
                            percent = result.value.percent,
                            result = result.value.result?.let { convert(it, type) }
                        ))
                    } catch (e: Exception) {
                        // A conversion exception becomes a Failure item instead of an error, so
                        // later items keep flowing; Unexpected lands in the else branch below.
                        Failure(Unexpected(cause = e).toUseCaseError())
                    }
                }
            }

    /**
     * Only BadRequest becomes UseCaseError.CauseError; NoInternet and any other CustomError map to
     * the matching ErrorResponse types.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest -> UseCaseError.CauseError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
