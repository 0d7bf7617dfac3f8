/*
 * Serves as the fallback for onErrorResumeNext. It wraps any throwable in Failure(Unexpected) with
 * that throwable as the cause, and emits it through Single.just, so later mapping treats it as an
 * ordinary result.
 */
package task.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import io.reactivex.rxjava3.core.Single

object UnexpectedErrorMapper : (Throwable) -> Single<Result<TaskDetailResponseEntity, CustomError>> {
    override fun invoke(error: Throwable): Single<Result<TaskDetailResponseEntity, CustomError>> =
        Single.just(Failure(Unexpected(cause = error)))
}
