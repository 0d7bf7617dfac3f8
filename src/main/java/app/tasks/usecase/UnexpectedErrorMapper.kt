/*
 * Turns any error signalled by the repository's Single into a normal emission of
 * Failure(Unexpected) that carries the throwable. Downstream map code then treats it like any
 * other failure.
 */
package app.tasks.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

object UnexpectedErrorMapper :
    (Throwable) -> SingleSource<out Result<TaskResponseEntity, CustomError>> {

    /**
     * Never rethrows. Every Throwable yields a Single with exactly one emission.
     */
    override fun invoke(
        error: Throwable
    ): SingleSource<out Result<TaskResponseEntity, CustomError>> =
        Single.just(
            Failure(
                Unexpected(cause = error)
            )
        )
}
