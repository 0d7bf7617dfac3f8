/*
 * Retrofit endpoints to list vendors, search them by text and category id, and add one vendor.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.VendorData
import net.wellavik.data.network.models.homescreen.VendorSearchAddData
import net.wellavik.data.network.models.homescreen.VendorSearchData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VendorsApi {

    @GET("tools/main/vendors")
    fun fetchVendors(): Single<VendorData>

    @GET("tools/main/vendors/search")
    fun searchVendors(
        @Query("search") searchText: String,
        @Query("idCateg") categoryId: String
    ): Single<VendorSearchData>

    /**
     * vendorId, idCateg and reserved are all sent as query parameters rather than in a request
     * body.
     */
    @POST("tools/main/vendors/add")
    fun addVendor(
        @Query("vendorId") vendorId: String,
        @Query("idCateg") idCateg: String,
        @Query("reserved") reserved: String
    ): Single<VendorSearchAddData>
}
