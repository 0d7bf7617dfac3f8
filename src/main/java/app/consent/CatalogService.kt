/*
 * Marks a vendor as booked or not booked through the conversation repository and converts the
 * repository's result into the ErrorResponse form that CatalogStore callers expect. Both public
 * methods share one conversion chain: errors thrown by the stream become an Unexpected failure,
 * failures are mapped by error type, and any success is replaced with Success(true).
 */
package app.consent

import app.messages3.ConversationRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class CatalogService(
    private val conversationRepository: ConversationRepository
) : CatalogStore {
    override fun enableVendor(vendorId: Int): Single<Result<Any, ErrorResponse>> {
        val useCaseResult = conversationRepository.setVendorBooked(vendorId, true)
        return useCaseResult.toUseCaseResponse()
    }

    override fun disableVendor(vendorId: Int): Single<Result<Any, ErrorResponse>> {
        val useCaseResult = conversationRepository.setVendorBooked(vendorId, false)
        return useCaseResult.toUseCaseResponse()
    }

    /**
     * onErrorReturn comes before map, so a thrown exception is wrapped as Unexpected and then goes
     * through the same mapping, ending as ErrorResponse.Unexpected.
     */
    private fun Single<Result<Any, CustomError>>.toUseCaseResponse(): Single<Result<Any, ErrorResponse>> {
        return this
            .onErrorReturn { wrapUnexpected(it) }
            .map {
                // The repository's success value is dropped, so callers only learn that the update
                // went through.
                when (it) {
                    is Failure -> Failure(it.error.toUseCaseError())
                    is Success -> Success(true)
                }
            }
    }

    private fun wrapUnexpected(exception: Throwable) =
        Failure(Unexpected(cause = exception))

    /**
     * BadRequest maps to this module's own UseCaseError type and NoInternet keeps its kind; every
     * other error falls back to ErrorResponse.Unexpected, which wraps the original error.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest -> UseCaseError.BadRequestError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
