/*
 * Retrofit endpoints returning SearchedVendorData, either unfiltered or filtered by thumbId and a
 * category id.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.SearchedVendorData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchedApi {

    @GET("tools/main/norneVik")
    fun fetchSearched(): Single<SearchedVendorData>

    @GET("tools/main/norneVik/filtered")
    fun fetchFilteredSearched(
        @Query("thumbId") thumbId: String,
        @Query("categId") categoryId: String
    ): Single<SearchedVendorData>
}
