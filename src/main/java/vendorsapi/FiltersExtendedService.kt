package vendorsapi

import io.reactivex.rxjava3.core.Single
import net.wellavik.data.network.models.vendors.FiltersExtendedData
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The expanded filters of a directory search. Each iterable goes as repeated bracketed keys, the
 * rest of the query as it is.
 */
interface FiltersExtendedService {

    @GET("directory/filters")
    fun fetchFiltersExtended(
        @Query("faqs[]") faqs: Iterable<String>?,
        @Query("availability[]") availability: Iterable<String>?,
        @Query("popularPriceRange[]") popularPriceRange: Iterable<String>?,
        @Query("capacityRange[]") capacityRange: Iterable<String>?,
        @Query("diversity[]") diversity: Iterable<String>?,
        @QueryMap query: Map<String, String>
    ): Single<FiltersExtendedData>
}
