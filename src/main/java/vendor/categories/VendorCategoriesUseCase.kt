/*
 * Contract for loading vendor categories converted to a requested type, as a Single of success or
 * error.
 */
package vendor.categories

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface VendorCategoriesUseCase {
    fun <T : Any> fetch(
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
