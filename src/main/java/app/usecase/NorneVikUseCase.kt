package app.usecase

import app.search.vendor.SearchedVendorEntity
import app.search.vendor.toVendorEntity
import app.toolsapi.NorneVikApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The recommended vendors card (tools/main/norneVik): all of them, or those of one thumb and
 * category.
 */
class NorneVikUseCase(private val api: NorneVikApi) {

    operator fun invoke(): Single<SearchedVendorEntity> =
        api.fetchNorneVik().subscribeOn(Schedulers.io()).map { it.toVendorEntity() }

    operator fun invoke(thumbId: String, categoryId: String): Single<SearchedVendorEntity> =
        api.fetchFilteredNorneVik(thumbId, categoryId).subscribeOn(Schedulers.io()).map { it.toVendorEntity() }
}
