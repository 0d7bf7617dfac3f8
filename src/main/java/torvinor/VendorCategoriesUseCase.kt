/*
 * Declares fetching every vendor category converted to a caller-chosen type, with the outcome
 * delivered as a Single holding a Result.
 */
package torvinor

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface VendorCategoriesUseCase {
    fun <T : Any> fetchAll(type: KClass<T>):
        Single<Result<List<T>, ErrorResponse>>
}
