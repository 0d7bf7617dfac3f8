/*
 * Wraps the repository's group assignment so the Single always ends in a Result. A Success passes
 * through, with its error type widened to ErrorResponse. A Failure the repository returns, or an
 * error the Single emits, becomes MoveFailed, with the repository's error as the cause.
 * Subscribers therefore never receive an onError.
 */
package movetogroup

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single

/**
 * The guest list's Koin module supplies the repository, which does the assignment.
 */
class MoveGuestToGroupUseCaseImpl(
    private val guestRepository: GuestRepository
) : MoveGuestToGroupUseCase {

    // Every failure, thrown or returned, becomes MoveFailed.
    override fun execute(guestIdList: List<Int>, groupId: Int): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.assignGuestsToGroup(guestIdList, groupId)
            .map { result ->
                when (result) {
                    is Success -> result as Result<Boolean, ErrorResponse>
                    is Failure -> Failure(MoveGuestToGroupErrors.MoveFailed(result.error))
                }
            }
            .onErrorResumeNext { error -> Single.just(Failure(MoveGuestToGroupErrors.MoveFailed(error))) }
}
