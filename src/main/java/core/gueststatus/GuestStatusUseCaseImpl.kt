/*
 * Sends a guest status update to the repository and rewraps its outcome so that every failure
 * reaches the caller as a GuestStatusErrorResponse.CauseError. Stream errors are first turned into
 * Failure(Unexpected). They then pass through the same mapping, so the Single does not end with an
 * error.
 */
package core.gueststatus

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestEventRepository
import io.reactivex.rxjava3.core.Single

class GuestStatusUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : GuestStatusUseCase {

    override fun updateGuestStatus(
        eventId: Int,
        guestIdList: List<Int>,
        status: Int
    ): Single<Result<Boolean, ErrorResponse>> =
        guestEventRepository
            .updateGuestStatus(eventId, guestIdList, status)
            // stream errors resume with a single unexpected failure result
            .onErrorResumeNext { error -> Single.just(Failure(Unexpected(cause = error))) }
            // map
            .map { result ->
                when (result) {
                    is Success -> {
                        // A Success passes through unchanged; only failures get a new error type.
                        result
                    }

                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * Every CustomError, Unexpected included, becomes the cause of a CauseError.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        GuestStatusErrorResponse.CauseError(this)
}
