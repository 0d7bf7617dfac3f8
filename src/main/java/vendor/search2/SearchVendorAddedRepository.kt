/*
 * Generic lookup by vendor id, category id and hired flag, where the caller's KClass names the
 * type T of the success value and failures arrive as ErrorResponse.
 */
package vendor.search2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

interface SearchVendorAddedRepository {

    fun <T : Any> searchAddedVendors(
        vendorId: String,
        categoryId: String,
        hired: Boolean,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
