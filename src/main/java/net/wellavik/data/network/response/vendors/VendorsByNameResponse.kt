/*
 * Vendor search response that keeps its list inside a wrapper which only this class can reassign.
 */
package net.wellavik.data.network.response.vendors

import net.wellavik.data.base.BaseResponse
import net.wellavik.data.base.InnerResponse
import net.wellavik.data.network.models.vendors.ProvidersVendor

class VendorsByNameResponse : BaseResponse() {
    var response: InnerResponse<List<ProvidersVendor>>? = null
        private set

    /**
     * Null when there is no wrapper; otherwise it returns the wrapper's results.
     */
    val vendors: List<ProvidersVendor>?
        get() = response?.results
}
