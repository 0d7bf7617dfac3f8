/*
 * Forwards tracking input to the sender and turns its failures into use-case errors. An error
 * raised on the stream first becomes Failure(Unexpected), so the mapping step handles it like any
 * other failure. Success values pass through unchanged.
 */
package tracking

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import app.tracking.TrackingSender
import io.reactivex.rxjava3.core.Single

class SendTrackingsUseCaseImpl(
    private val trackingRepository: TrackingSender,
) : SendTrackingsUseCase {

    override fun send(input: SendInternalTrackingsInput): Single<Result<Boolean, ErrorResponse>> {
            return trackingRepository.sendTrackings(input)
            .onErrorReturn(::toUnexpectedFailure)
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    /**
     * This wraps a stream error as a Failure so the Single keeps emitting a Result, and the
     * mapping step then turns it into ErrorResponse.Unexpected.
     */
    private fun toUnexpectedFailure(error: Throwable): Result<Boolean, CustomError> {
        return Failure(Unexpected(cause = error))
    }

    /**
     * BadRequest and NotFound both become NotFound2, and NoInternet keeps its kind. Any other
     * error, including the Unexpected made from a stream error, becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is BadRequest, is NotFound -> UseCaseError.NotFound2(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
    }
}
