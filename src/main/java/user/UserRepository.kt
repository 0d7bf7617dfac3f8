package user

import app.toolsapi.VendorsApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchAddEntity
import q30.MapperHelper

/** Adds a vendor found by the home screen's vendor search to the user's vendors of a category. */
class UserRepository internal constructor(private val service: VendorsApi, private val mapper: MapperHelper) {
    fun addVendor(vendorId: String, categoryId: String, reserved: String): Single<VendorSearchAddEntity> =
        service.addVendor(vendorId, categoryId, reserved).subscribeOn(Schedulers.io()).map(mapper::toEntity)
}
