package app.usecase

import app.search.vendor.SearchedVendorEntity
import app.search.vendor.toVendorEntity
import app.toolsapi.SearchedApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The recommended vendors card (tools/main/norneVik): all of them, or those of one thumb and
 * category.
 */
class SearchedUseCase(private val api: SearchedApi) {

    operator fun invoke(): Single<SearchedVendorEntity> =
        api.fetchSearched().subscribeOn(Schedulers.io()).map { it.toVendorEntity() }

    operator fun invoke(thumbId: String, categoryId: String): Single<SearchedVendorEntity> =
        api.fetchFilteredSearched(thumbId, categoryId).subscribeOn(Schedulers.io()).map { it.toVendorEntity() }
}
