/*
 * Creates a guest event through GuestEventRepository and passes a success through unchanged while
 * turning failures into ErrorResponse kinds. Stream errors are first caught as
 * Failure(Unexpected), and then each Failure is mapped by toUseCaseError. Callers therefore
 * receive errors as Result data rather than as Single errors.
 */
package weltanix

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class CreateEventUseCaseImpl(
    private val guestEventRepository: GuestEventRepository,
) : CreateEventUseCase {

    override operator fun invoke(
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean
    ): Single<Result<Int, ErrorResponse>> {
        return guestEventRepository.createEvent(
            title = title,
            trackMeals = trackMeals,
            seatingChart = seatingChart
        ).onErrorResumeNext { error ->
            Single.just(Failure(Unexpected(cause = error)))
        }.map { result ->
            when (result) {
                is Success -> result
                is Failure -> Failure(result.error.toUseCaseError())
            }
        }
    }

    /**
     * NotFound and BadRequest are wrapped in GuestEventError.WrappedError, and a NoInternet
     * becomes ErrorResponse.NoInternet. Anything else, including the Unexpected built from a
     * stream error, becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound, is BadRequest -> GuestEventError.WrappedError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
