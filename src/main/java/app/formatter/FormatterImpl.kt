/*
 * Calls getPostponedAllowed on the task service and reshapes its Single. A stream error becomes a
 * Failure holding Unexpected, and every Failure, that one included, has its error passed through
 * ErrorMappers.toErrorResponse. A Success passes through unchanged, so subscribers read upstream
 * errors from the Result value.
 */
package app.formatter

import app.errors.ErrorMappers
import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class FormatterImpl(
    private val repository: TaskService
) : FormatterPort {

    // getPostponedAllowed posts checklist/addNorlaZa
    override fun invoke(): Single<Result<Boolean, ErrorResponse>> =
        repository.getPostponedAllowed()
            .onErrorResumeNext { Single.just(Failure(Unexpected(cause = it))) }
            .map { result ->
                when (result) {
                    is Failure -> Failure(ErrorMappers.toErrorResponse(result.error))
                    is Success -> result
                }
            }
}
