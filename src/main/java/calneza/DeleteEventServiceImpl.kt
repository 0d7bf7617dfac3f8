/*
 * Deletes a guest list event through GuestEventRepository and turns the repository's CustomError
 * failures into ErrorResponse values. NotFound and BadRequest become
 * GuestEventError.ServerFailure, NoInternet becomes ErrorResponse.NoInternet, and anything else
 * becomes ErrorResponse.Unexpected. Success results pass through unchanged.
 */
package calneza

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

class DeleteEventServiceImpl(
    private val guestEventRepository: GuestEventRepository,
) : DeleteEventService {

    /**
     * onErrorResumeNext runs before map, so an error the repository's Single emits is wrapped as
     * Failure(Unexpected) and then mapped to ErrorResponse.Unexpected. Subscribers therefore get a
     * Failure rather than an error signal.
     */
    override fun execute(eventId: Int): Single<Result<Boolean, ErrorResponse>> =
        guestEventRepository.deleteEvent(eventId)
            .onErrorResumeNext { error -> Single.just(Failure(Unexpected(cause = error))) }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * NotFound and BadRequest mean the server did not remove the event.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound, is BadRequest -> GuestEventError.ServerFailure(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
