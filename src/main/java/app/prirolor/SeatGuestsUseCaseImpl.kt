/*
 * Seats guests by delegating to the repository and normalizing errors. Any Rx error becomes a
 * Failure through UnexpectedErrorMapper, then each Failure's error is wrapped in
 * SeatingErrorResponse.CauseError, and Success passes through unchanged.
 */
package app.prirolor

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single

class SeatGuestsUseCaseImpl(
    private val guestRepository: GuestRepository,
) : SeatGuestsUseCase {
    /**
     * onErrorResumeNext comes before map so that a thrown error is also wrapped as a Failure
     * instead of ending the stream.
     */
    override fun seatGuests(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int,
    ): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.assignGuestsToTable(
            guestIdList,
            tableId,
            eventId,
        ).onErrorResumeNext(UnexpectedErrorMapper.instance).map { result ->
            when (result) {
                is Success -> result
                is Failure -> Failure(result.error.toUseCaseError())
            }
        }

    private fun CustomError.toUseCaseError(): ErrorResponse =
        SeatingErrorResponse.CauseError(this)
}
