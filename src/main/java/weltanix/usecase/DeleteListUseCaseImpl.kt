/*
 * Deletes a list through the guest event repository and reshapes the outcome into a Result whose
 * error side is an ErrorResponse. A stream error becomes a Failure carrying Unexpected. The map
 * step then passes a Success through unchanged and translates the error of each Failure with
 * toUseCaseError.
 */
package weltanix.usecase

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

class DeleteListUseCaseImpl
constructor(
    private val guestEventRepository: GuestEventRepository
) : DeleteListUseCase {

    override fun deleteList(eventId: Int, listId: Int): Single<Result<Boolean, ErrorResponse>> {
        // Passes listId first and eventId second, the reverse of this method's parameter order.
        return guestEventRepository.deleteList(listId, eventId)
            .onErrorResumeNext { error: Throwable ->
                Single.just(Failure(Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Success -> result as Result<Boolean, ErrorResponse>
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    // NotFound and BadRequest become DeleteListError, NoInternet stays distinct, and the rest
    // become Unexpected.
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NotFound,
            is BadRequest -> DeleteListError.WrappedError(cause = this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
