package app.task.usecase2

import app.reflect.TypeReference
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.Single

interface TaskCreator {
    /**
     * Creates a task and converts the stored result into the caller's type T, reporting failures
     * as a Result instead of a stream error.
     */
    fun <T> createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int,
        returnType: TypeReference<T>
    ): Single<Result<T, ErrorResponse>>
}
