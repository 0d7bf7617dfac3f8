/*
 * Retrofit service for searching vendors by text within a category and adding one. Both calls
 * return the raw retrofit Response, so callers check the HTTP status.
 */
package vendor

import com.bravatec.android.lib.base.classes.PojoResults
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorResponseEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

internal interface VendorSearchApi {

    @GET("tools/main/vendors/search")
    fun searchVendors(
        @Query("search") searchText: String,
        @Query("idCateg") categoryId: String
    ): Single<Response<PojoResults<RemoteSearchVendorResponseEntity>>>

    /**
     * Even though this is a POST, all three non-null arguments travel in the query string, with
     * hired sent as reserved.
     */
    @POST("tools/main/vendors/add")
    fun addVendor(
        @Query("vendorId") vendorId: String,
        @Query("idCateg") categoryId: String,
        @Query("reserved") hired: String
    ): Single<Response<RemoteSearchVendorAddedEntity>>
}
