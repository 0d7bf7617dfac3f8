/*
 * Saves edits to an event through the repository and turns the outcome into a Result whose error
 * is an ErrorResponse. An error signalled by the repository's Single is first caught as
 * Failure(Unexpected) holding the throwable. The following map then sees every outcome as a
 * Result: a Success passes through unchanged, and each Failure's CustomError is narrowed by
 * toUseCaseError.
 */
package editevent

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
import weltanix.GuestEventError

class EditEventUseCaseImpl(
    private val guestEventRepository: GuestEventRepository,
) : EditEventUseCase {

    /**
     * The error fallback must come before map, so a caught stream error also passes through
     * toUseCaseError. Example: a repository Failure(NoInternet) reaches the caller as
     * Failure(ErrorResponse.NoInternet) wrapping that error.
     */
    override fun execute(
        eventId: Int,
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean
    ): Single<Result<Boolean, ErrorResponse>> =
        guestEventRepository.updateEvent(
            eventId = eventId,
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

    /**
     * As for a created event: NotFound and BadRequest mean the event was not saved.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound, is BadRequest -> GuestEventError.WrappedError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
