package welredex

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.WeltaNixRepository
import xo.t_2
import xo.x_2

class WeltaNixCheckImpl(
    private val weltaNixRepository: WeltaNixRepository
) : WeltaNixCheck {
    override fun check(tableId: Int, eventId: Int): t_2<Result<Boolean, ErrorResponse>> {
        // The check performs deleteTable with both ids; calling it is not side-effect free.
        return weltaNixRepository.deleteTable(tableId, eventId)
            .l(
                ErrorToFailure
            )
            .j {
                // Every CustomError, whatever its kind, is mapped to the same ErrorCause; Success
                // passes through unchanged.
                when (it) {
                    is Failure -> Failure(toUseCaseError(it.error))
                    is Success -> it
                }
            }
    }

    // Turns a stream error into a failed result
    private object ErrorToFailure :
        Function1<Throwable, x_2<out Result<Boolean, CustomError>>> {
        /**
         * Emits a single Failure value so the stream completes normally instead of erroring.
         */
        override fun invoke(error: Throwable): x_2<out Result<Boolean, CustomError>> {
            return t_2.i(Failure(Unexpected(exception = error)))
        }
    }

    /**
     * No distinction by error type, unlike the favourites mapping.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse {
        return WeltaNixError.ErrorCause(cause = error)
    }
}
