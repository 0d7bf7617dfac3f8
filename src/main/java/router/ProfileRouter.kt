package router

import app.toolsapi.VendorsApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchEntity
import q30.VendorSearchMapper

/** The home screen's vendor search: the vendors of a category whose name holds the text. */
class ProfileRouter internal constructor(private val service: VendorsApi, private val mapper: VendorSearchMapper) {
    fun search(text: String, categoryId: String): Single<VendorSearchEntity> =
        service.searchVendors(text, categoryId).subscribeOn(Schedulers.io()).map(mapper::toEntity)
}
