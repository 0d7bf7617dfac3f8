package task.usecase

import app.types.TypeReference
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import app.di14.Single

interface TaskUseCase {
    /**
     * The type reference carries T at runtime, because the generic parameter alone is erased.
     */
    fun <T> fetchTask(
        taskId: Int,
        type: TypeReference<T>
    ): Single<Result<T, ErrorResponse>>
}
