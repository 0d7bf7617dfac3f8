package app.locations

import com.bravatec.android.lib.base.classes.PojoResult
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

/**
 * Endpoint paths are relative to the apiUrl given to createApi.
 */
interface LocationApi {
    @retrofit2.http.GET("countries/all")
    fun getCountries(): Single<Response<PojoResult<List<RemoteCountryEntity>>>>

    /**
     * The server reads the country id under the name idPais, so that key must stay as is even if
     * the Kotlin parameter is renamed.
     */
    @retrofit2.http.GET("cities/search")
    fun searchCities(
        @retrofit2.http.Query("searchText") searchText: String,
        @retrofit2.http.Query("idPais") countryId: String
    ): Single<Response<PojoResult<List<RemoteCityEntity>>>>
}
