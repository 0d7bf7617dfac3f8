package app.locations

import com.bravatec.android.lib.base.classes.PojoResult
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import ov0.d0_2
import xo.t_2

/**
 * Endpoint paths are relative to the apiUrl given to createApi.
 */
interface LocationApi {
    @sv0.f_2("countries/all")
    fun getCountries(): t_2<d0_2<PojoResult<List<RemoteCountryEntity>>>>

    /**
     * The server reads the country id under the name idPais, so that key must stay as is even if
     * the Kotlin parameter is renamed.
     */
    @sv0.f_2("cities/search")
    fun searchCities(
        @sv0.t_2("searchText") searchText: String,
        @sv0.t_2("idPais") countryId: String
    ): t_2<d0_2<PojoResult<List<RemoteCityEntity>>>>
}
