/*
 * Turns a repository call for one guest id into a Result, folding stream errors and failed results
 * into this feature's errors so callers see them as Failure values.
 */
package ignoreguest

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

/**
 * The repository's resendInvitations is the call that ignores guests (PUT guestlist/guest/ignore),
 * as its sendInvitations is the one that confirms them.
 */
class IgnoreGuestUseCaseImpl(private val guestRepository: GuestRepository) : IgnoreGuestUseCase {

    /**
     * Stream errors become Unexpected before the map, so they also pass through toUseCaseError and
     * end as NotIgnored; the single id is wrapped in a one-element list.
     */
    override fun ignoreGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.resendInvitations(listOf(guestId))
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<Boolean, CustomError>>(Failure(Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * Only NoInternet keeps its own kind; every other CustomError, for example Unexpected, becomes
     * NotIgnored with the original error as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> IgnoreGuestError.NotIgnored(this)
    }
}
