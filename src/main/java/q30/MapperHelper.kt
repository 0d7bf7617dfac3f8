/*
 * Maps VendorSearchAddData to VendorSearchAddEntity by copying only its url.
 */
package q30

import net.wellavik.data.network.models.homescreen.VendorSearchAddData
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchAddEntity
import mapper.BaseMapper

internal class MapperHelper : BaseMapper<VendorSearchAddData, VendorSearchAddEntity>() {

    override fun toEntity(from: VendorSearchAddData): VendorSearchAddEntity {
        return VendorSearchAddEntity(
            url = from.url
        )
    }
}
