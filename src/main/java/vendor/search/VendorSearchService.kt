/*
 * Searches vendors by text and category and emits once, either a value converted to the requested
 * type or an ErrorResponse.
 */
package vendor.search

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

public interface VendorSearchService {

    public fun <T : Any> searchVendors(
        text: String,
        categoryId: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
