/*
 * Declares the Retrofit endpoints for location data; each call yields a single Response whose body
 * wraps its list in a PojoResult.
 */
package app.locations

import com.bravatec.android.lib.base.classes.PojoResult
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {
    @GET("countries/all")
    fun getCountries(): Single<Response<PojoResult<List<RemoteCountryEntity>>>>

    /**
     * Both values go out as query parameters, and the country id travels under the name idPais.
     */
    @GET("cities/search")
    fun searchCities(
        @Query("searchText") searchText: String,
        @Query("idPais") countryId: String
    ): Single<Response<PojoResult<List<RemoteCityEntity>>>>
}
