/*
 * Supplies the error fallback for event-detail streams as a function that can be passed to
 * onErrorResumeNext.
 */
package app.guest.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.domain.guest.domain.entities.event.EventDetailEntity

// Turns a stream error into a failed result carrying an unexpected error
object UnexpectedErrorMapper: (Throwable) -> Single<Result<EventDetailEntity, CustomError>> {

    /**
     * Emits one Failure and then succeeds, so the downstream map code sees the error as data
     * instead of as a stream error.
     */
    override fun invoke(error: Throwable): Single<Result<EventDetailEntity, CustomError>> = Single.just(
        Failure(Unexpected(cause = error))
    )
}
