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
import xo.t_2
import xo.x_2

class GuestListServiceImpl(
    private val guestRepository: GuestRepository
) : GuestListService {
    override fun addGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int
    ): t_2<Result<Boolean, ErrorResponse>> {
        // Thrown errors become a failed Result before mapping, so every error reaches
        // toUseCaseError and the stream itself never ends in error.
        return guestRepository.assignGuestsToList(guestIdList, listId, eventId)
            .l(ExceptionToFailure)
            .j { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }
    }

    // Turns an error thrown by the repository into a failed result
    private object ExceptionToFailure : (Throwable) -> x_2<out Result<Boolean, CustomError>> {
        /**
         * Wraps the throwable as Unexpected so it is mapped like any other failure.
         */
        override fun invoke(exception: Throwable): x_2<out Result<Boolean, CustomError>> =
            t_2.i(Failure(Unexpected(throwable = exception)))
    }

    /**
     * BadRequest means the guests could not be moved; any error other than BadRequest or
     * NoInternet is reported as unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is BadRequest -> GuestErrorResponse.NotMoved(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
