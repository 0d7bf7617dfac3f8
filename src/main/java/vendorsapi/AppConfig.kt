package vendorsapi

import io.reactivex.rxjava3.core.Single
import net.wellavik.data.network.models.vendors.FiltersCitiesData
import net.wellavik.data.network.response.vendors.VendorsByNameResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Directory look-ups of the expanded vendor filters: cities by the typed text, vendors by name.
 */
interface AppConfig {

    @GET("directory/filters/cities")
    fun fetchFiltersCities(@Query("searchText") query: String): Single<FiltersCitiesData>

    @GET("directory/search")
    fun fetchVendorsByName(@QueryMap query: Map<String, @JvmSuppressWildcards Any>): Single<VendorsByNameResponse>
}
