/*
 * Adapts an ActionRepository to ActionHandler by passing its Single through and normalising every
 * outcome: stream errors become Failures, and each Failure is rewrapped as
 * ErrorResponse.Unexpected while Success passes unchanged.
 */
package app.actions

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class RepositoryActionHandler(private val repository: ActionRepository) : ActionHandler {

    override fun performAction(action: String): Single<Result<Boolean, ErrorResponse>> {
        // onErrorResumeNext sits before map, so a thrown error is also rewrapped and ends as
        // Failure(ErrorResponse.Unexpected(Unexpected(error))).
        return repository.performAction(action)
            .onErrorResumeNext { error: Throwable ->
                Single.just(Failure(Unexpected(cause = error)))
            }.map {
                when (it) {
                    is Failure -> Failure(ErrorResponse.Unexpected(it.error))
                    is Success -> it
                }
            }
    }

}
