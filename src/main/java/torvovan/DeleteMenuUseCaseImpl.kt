/*
 * Deletes a menu through the guest event repository and reshapes the result, so successes pass
 * through and failures are mapped to use case errors.
 */
package torvovan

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

class DeleteMenuUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : DeleteMenuUseCase {

    override fun deleteMenu(eventId: Int, menuId: Int): Single<Result<Boolean, ErrorResponse>> {
        // The repository takes menuId before eventId, the reverse of this method's order.
        return guestEventRepository.deleteMenu(menuId, eventId)
            // Any stream error becomes an unexpected failure result
            .onErrorResumeNext { error -> Single.just(Failure(Unexpected(cause = error))) }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    /**
     * NotFound and BadRequest become ThrowableError, NoInternet becomes ErrorResponse.NoInternet,
     * and anything else becomes ErrorResponse.Unexpected, including the Unexpected built from a
     * stream error, so a thrown IOException ends as ErrorResponse.Unexpected wrapping
     * Unexpected(cause = it).
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound -> UseCaseError.ThrowableError(this)
        is BadRequest -> UseCaseError.ThrowableError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
