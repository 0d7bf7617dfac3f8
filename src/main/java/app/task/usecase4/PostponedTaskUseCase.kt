package app.task.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

/**
 * Fetches postponed info and converts it to the caller's requested type.
 */
interface PostponedTaskUseCase {
    fun <T : Any> invoke(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
