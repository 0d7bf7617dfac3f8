/*
 * Extracts the vendor list from a vendors-by-name response. It returns an empty list when the
 * response or its vendors are null, and otherwise the response's own list.
 */
package filters

import net.wellavik.data.network.models.vendors.ProvidersVendor
import net.wellavik.data.network.response.vendors.VendorsByNameResponse
import mapper.BaseMapper

class VendorsByNameMapper : BaseMapper<VendorsByNameResponse, List<ProvidersVendor>>() {
    override fun toEntity(from: VendorsByNameResponse): List<ProvidersVendor> = mapVendors(from)

    fun mapVendors(from: VendorsByNameResponse?): List<ProvidersVendor> {

        return from?.vendors ?: arrayListOf<ProvidersVendor>()
    }

}
