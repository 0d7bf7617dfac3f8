/*
 * Contract for asynchronously loading all countries as a list of a caller-chosen type, with typed
 * errors.
 */
package app.location.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface CountriesSource {
    fun <T : Any> fetchAll(type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
