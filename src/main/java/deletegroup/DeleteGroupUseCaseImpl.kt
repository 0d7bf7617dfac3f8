/*
 * Deletes a guest group through GuestGroupRepository and reshapes the outcome: stream errors
 * become Failure values, and each Failure's error is remapped, so subscribers receive Success or
 * Failure items and no stream error from the repository.
 */
package deletegroup

import app.guest.data.GuestGroupRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class DeleteGroupUseCaseImpl(private val guestGroupRepository: GuestGroupRepository) : DeleteGroupUseCase {

    override fun deleteGroup(groupId: Int): Single<Result<Boolean, ErrorResponse>> =
        guestGroupRepository.deleteGroup(groupId)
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
     * Only NoInternet keeps its own kind; every other error is wrapped in Cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> DeleteGroupError.Cause(this)
    }
}
