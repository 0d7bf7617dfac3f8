/*
 * Contract for vendor lookups by page, by a query map, or by filter groups plus a query map. Each
 * method takes the KClass the vendor data is converted into and returns a Single of Result holding
 * that type or an ErrorResponse.
 */
package app.vendor

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface VendorDataSource {

    fun <T : Any> queryVendorsByPage(input: PageRequest, type: KClass<T>):
        Single<Result<T, ErrorResponse>>

    fun <T : Any> queryVendorsWithFilters(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any?>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>

    fun <T : Any> queryVendors(query: Map<String, Any?>, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
