package app.toolsapi

import net.wellavik.data.network.models.homescreen.SearchedVendorData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NorneVikApi {

    /**
     * Unfiltered variant; the filtered call below needs both ids.
     */
    @GET("tools/main/norneVik")
    fun fetchNorneVik(): Single<SearchedVendorData>

    /**
     * Both thumbId and categId are sent as query strings.
     */
    @GET("tools/main/norneVik/filtered")
    fun fetchFilteredNorneVik(
        @Query("thumbId") thumbId: String,
        @Query("categId") categoryId: String
    ): Single<SearchedVendorData>
}
