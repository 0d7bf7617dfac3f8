/*
 * Contract for fetching a result converted to a caller-chosen type, with failures typed as
 * ErrorResponse.
 */
package app.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface TypedRequestUseCase {
    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
