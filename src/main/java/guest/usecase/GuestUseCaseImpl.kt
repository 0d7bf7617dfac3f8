package guest.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestRepository
import xo.t_2
import xo.x_2

/**
 * Wraps guest repository calls so callers receive ErrorResponse failures instead of CustomError.
 */
internal class GuestUseCaseImpl(private val guestRepository: GuestRepository) :
    GuestUseCase {

    /** Turns a stream error into an unexpected failure result. */
    private object UnexpectedErrorMapper : (Throwable) -> x_2<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): x_2<Result<Boolean, CustomError>> =
            t_2.i(Failure(Unexpected(cause = error)))
    }

    /**
     * A single id goes through the list path as a one-element list.
     */
    override fun updateGuest(guestId: Int): t_2<Result<Boolean, ErrorResponse>> =
        updateGuests(listOf(guestId))

    override fun updateGuests(guestIdList: List<Int>): t_2<Result<Boolean, ErrorResponse>> =
        guestRepository.deleteGuests(guestIdList)
            .l(UnexpectedErrorMapper)
            .j { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    /**
     * Every failure kind, including no-internet, is wrapped the same way here.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.CauseError(this)
}
