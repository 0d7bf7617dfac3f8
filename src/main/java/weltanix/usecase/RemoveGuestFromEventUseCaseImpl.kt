/*
 * Use-case layer over GuestEventRepository's guest removal that passes the ids through as given
 * and gives callers one error type for any failure.
 */
package weltanix.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestEventRepository
import io.reactivex.rxjava3.core.Single

/**
 * The guest id list is forwarded as is; an empty list is not checked here.
 */
class RemoveGuestFromEventUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : RemoveGuestFromEventUseCase {

    // Stream errors resume with an unexpected failure, and every failure is wrapped as a cause
    // error.
    override fun removeGuestFromEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>> =
        guestEventRepository
            .removeGuestsFromEvent(eventId, guestIdList)
            .onErrorResumeNext { error -> Single.just(Failure(Unexpected(cause = error))) }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * Unlike DeleteListUseCaseImpl, no kind is kept apart, so NoInternet failures and stream
     * errors alike reach callers as CauseError.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = RemoveGuestError.CauseError(this)
}
