/*
 * Adds guests to an event through GuestEventRepository and turns the repository's failures into
 * this layer's error types. The repository Single is first made error-free. Then each Failure's
 * error is rewritten by toUseCaseError, while a Success passes through unchanged.
 */
package app.calneza.usecase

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

class AddGuestsToEventUseCaseImpl(private val guestEventRepository: GuestEventRepository) : AddGuestsToEventUseCase {

    override fun addGuestsToEvent(
        eventId: Int,
        guestIdList: List<Int>
    ): Single<Result<Boolean, ErrorResponse>> {
        // Because onErrorResumeNext comes before map, a thrown stream error is also wrapped as a
        // Failure and goes through toUseCaseError. Subscribers therefore receive a result rather
        // than an error signal.
        return guestEventRepository.addGuestsToEvent(eventId = eventId, guestIdList = guestIdList)
            // Stream errors become an Unexpected failure result
            .onErrorResumeNext { error -> Single.just(Failure(Unexpected(cause = error))) }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }

            }
    }

    /**
     * BadRequest and NotFound both become UseCaseError.CauseError, which keeps the original error
     * as its cause. NoInternet becomes ErrorResponse.NoInternet, and any other CustomError becomes
     * ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is BadRequest,
            is NotFound -> UseCaseError.CauseError(cause = this)

            is NoInternet -> ErrorResponse.NoInternet(cause = this)

            else -> ErrorResponse.Unexpected(cause = this)
        }
    }
}
