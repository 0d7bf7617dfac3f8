/*
 * Wraps the repository's menu assignment for an event so the Single always ends in a Result. A
 * Success passes through, with its error type widened to ErrorResponse. A returned Failure or an
 * emitted error becomes MoveFailed, with the underlying error as the cause. Subscribers therefore
 * never receive an onError.
 */
package movetomenu

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single

/**
 * The guest list's Koin module supplies the repository, which does the assignment.
 */
class MoveGuestToMenuUseCaseImpl(
    private val guestRepository: GuestRepository
) : MoveGuestToMenuUseCase {

    // Every failure, thrown or returned, becomes MoveFailed.
    override fun execute(guestIdList: List<Int>, menuId: Int, eventId: Int): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.assignGuestsToMenu(guestIdList, menuId, eventId)
            .map { result ->
                when (result) {
                    is Success -> result as Result<Boolean, ErrorResponse>
                    is Failure -> Failure(MoveGuestToMenuErrors.MoveFailed(result.error))
                }
            }
            .onErrorResumeNext { error -> Single.just(Failure(MoveGuestToMenuErrors.MoveFailed(error))) }
}
