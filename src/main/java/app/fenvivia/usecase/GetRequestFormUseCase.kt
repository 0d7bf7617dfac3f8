/*
 * Contract for loading the request form, converted to a caller-chosen type and delivered as a
 * Result.
 */
package app.fenvivia.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface GetRequestFormUseCase {

    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
