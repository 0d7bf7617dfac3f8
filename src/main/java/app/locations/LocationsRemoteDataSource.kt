/*
 * Contract for listing countries and searching cities remotely; each call emits one Result holding
 * either the entity list or a CustomError.
 */
package app.locations

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import io.reactivex.rxjava3.core.Single

interface LocationsRemoteDataSource {

    fun fetchCountries(): Single<Result<List<RemoteCountryEntity>, CustomError>>

    /**
     * The city search is limited to one country, given by its id.
     */
    fun searchCities(
        searchText: String,
        countryId: String
    ): Single<Result<List<RemoteCityEntity>, CustomError>>

}
