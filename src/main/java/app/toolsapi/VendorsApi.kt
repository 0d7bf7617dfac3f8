package app.toolsapi

import net.wellavik.data.network.models.homescreen.VendorData
import net.wellavik.data.network.models.homescreen.VendorSearchAddData
import net.wellavik.data.network.models.homescreen.VendorSearchData
import xo.t_2

interface VendorsApi {

    @sv0.f_2("tools/main/vendors")
    fun fetchVendors(): t_2<VendorData>

    /**
     * search and idCateg are sent as query strings.
     */
    @sv0.f_2("tools/main/vendors/search")
    fun searchVendors(
        @sv0.t_2("search") searchText: String,
        @sv0.t_2("idCateg") categoryId: String
    ): t_2<VendorSearchData>

    /**
     * All three values, including reserved, are sent as String query values.
     */
    @sv0.o_2("tools/main/vendors/add")
    fun addVendor(
        @sv0.t_2("vendorId") vendorId: String,
        @sv0.t_2("idCateg") idCateg: String,
        @sv0.t_2("reserved") reserved: String
    ): t_2<VendorSearchAddData>
}
