/*
 * Maps VendorSearchData into a VendorSearchEntity, turning each result item into an item entity
 * and taking the add-vendor link from the bottom link.
 */
package q30

import net.wellavik.data.network.models.homescreen.VendorSearchData
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchEntity
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity
import mapper.BaseMapper

internal class VendorSearchMapper : BaseMapper<VendorSearchData, VendorSearchEntity>() {

    override fun toEntity(from: VendorSearchData): VendorSearchEntity {
        return VendorSearchEntity(
            items = from.results?.items
                ?.map {
                    // Only town falls back to an empty string; id and name are copied as they are.
                    VendorSearchItemEntity(
                        id = it.idEmpresa,
                        name = it.nombreEmpresa,
                        town = it.nombrePoblacion.orEmpty()
                    )
                },
            addVendorLink = from.results?.bottomLink?.url
        )
    }
}
