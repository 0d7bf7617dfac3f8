/*
 * Deletes a table through the guest event repository and turns each outcome into a Result: stream
 * errors become failures first, then every failure is rewrapped as the delete-table error.
 */
package welredex

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestEventRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class DeleteTableCheckImpl(
    private val guestEventRepository: GuestEventRepository
) : DeleteTableCheck {
    override fun deleteTable(tableId: Int, eventId: Int): Single<Result<Boolean, ErrorResponse>> {
        // This performs deleteTable with both ids; calling it is not side-effect free.
        return guestEventRepository.deleteTable(tableId, eventId)
            .onErrorResumeNext(
                ErrorToFailure
            )
            .map {
                // Every CustomError, whatever its kind, becomes DeleteTableError.ErrorCause; a
                // Success and its Boolean pass through unchanged.
                when (it) {
                    is Failure -> Failure(toUseCaseError(it.error))
                    is Success -> it
                }
            }
    }

    // Turns a stream error into a failed result
    private object ErrorToFailure :
        Function1<Throwable, SingleSource<out Result<Boolean, CustomError>>> {
        /**
         * Wrapping the error as an Unexpected cause lets the map step treat it like any repository
         * failure.
         */
        override fun invoke(error: Throwable): SingleSource<out Result<Boolean, CustomError>> {
            return Single.just(Failure(Unexpected(cause = error)))
        }
    }

    private fun toUseCaseError(error: CustomError): ErrorResponse {
        return DeleteTableError.ErrorCause(cause = error)
    }
}
