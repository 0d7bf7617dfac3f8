/*
 * Serves both guest updates through the repository's deleteGuests call, and a single id simply
 * takes the list path. A stream error is turned into a Failure holding Unexpected. Every Failure's
 * CustomError, including that one, is then wrapped in this package's UseCaseError.CauseError,
 * while successes pass through unchanged.
 */
package guest.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class GuestUseCaseImpl(private val guestRepository: GuestRepository) :
    GuestUseCase {

    /** Turns a stream error into an unexpected failure result. */
    private object UnexpectedErrorMapper : (Throwable) -> SingleSource<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<Result<Boolean, CustomError>> =
            Single.just(Failure(Unexpected(cause = error)))
    }

    /**
     * For example, updateGuest(7) calls updateGuests(listOf(7)), so both methods share one error
     * path.
     */
    override fun updateGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>> =
        updateGuests(listOf(guestId))

    /**
     * The list, even an empty one, goes to the repository as is.
     */
    override fun updateGuests(guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.deleteGuests(guestIdList)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.CauseError(this)
}
