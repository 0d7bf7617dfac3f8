/*
 * Adds guests to a list through the guest repository and reshapes the outcome for callers. Thrown
 * errors are first turned into failed results. Then every failure's CustomError is translated into
 * an ErrorResponse, so the returned Single carries errors as values.
 */
package app.guestlist

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class GuestListServiceImpl(
    private val guestRepository: GuestRepository
) : GuestListService {
    override fun addGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int
    ): Single<Result<Boolean, ErrorResponse>> {
        // The error fallback runs before map, so failures born from exceptions are translated too
        // and end as ErrorResponse.Unexpected through the else branch.
        return guestRepository.assignGuestsToList(guestIdList, listId, eventId)
            .onErrorResumeNext(ExceptionToFailure)
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }
    }

    // Turns an error thrown by the repository into a failed result
    private object ExceptionToFailure : (Throwable) -> SingleSource<out Result<Boolean, CustomError>> {
        /**
         * Emitting a successful Single that holds the failure keeps the stream from erroring.
         */
        override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, CustomError>> =
            Single.just(Failure(Unexpected(cause = exception)))
    }

    /**
     * For example, a BadRequest becomes NotMoved wrapping it, and anything that is neither
     * BadRequest nor NoInternet falls to Unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is BadRequest -> GuestErrorResponse.NotMoved(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
