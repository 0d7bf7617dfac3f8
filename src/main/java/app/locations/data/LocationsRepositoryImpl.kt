/*
 * Fetches countries or city search results from the remote data source and converts each remote
 * entity to its domain entity. The result is returned as a Single of Result. Conversion is done
 * item by item, so a failing entity is dropped and the rest are kept. For example, three remote
 * countries with one bad conversion give a Success holding two. Remote failures pass through
 * unchanged, and an empty remote list gives a Success with an empty list.
 */
package app.locations.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import app.locations.LocationsRemoteDataSource
import location.data.LocationRepository
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import net.wellavik.core.core_domain_locations.domain.entities.CityEntity
import net.wellavik.core.core_domain_locations.domain.entities.CountryEntity
import io.reactivex.rxjava3.core.Single

class LocationsRepositoryImpl(
    private val remoteDS: LocationsRemoteDataSource,
) : LocationRepository, Converter {

    override fun getCountries(): Single<Result<List<CountryEntity>, CustomError>> {
        return remoteDS.fetchCountries().map { result ->
            when (result) {
                is Success -> {
                    val list = ArrayList<CountryEntity>()
                    for (entity in result.value) {
                        try {
                            list.add(entity.convert(CountryEntity::class))
                        } catch (e: Exception) {
                            // entities that fail to convert are skipped
                        }
                    }
                    // toList() hands out a new read-only List instead of exposing the mutable
                    // ArrayList.
                    Success(list.toList())
                }
                is Failure -> result
            }
        }
    }

    override fun searchCities(
        searchText: String,
        countryId: String,
    ): Single<Result<List<CityEntity>, CustomError>> {
        // Both arguments are passed through as given, and this method does no filtering of its
        // own.
        return remoteDS.searchCities(searchText, countryId).map { result ->
            when (result) {
                is Success -> {
                    val list = ArrayList<CityEntity>()
                    for (entity in result.value) {
                        try {
                            list.add(entity.convert(CityEntity::class))
                        } catch (e: Exception) {
                            // entities that fail to convert are skipped
                        }
                    }
                    Success(list.toList())
                }
                is Failure -> result
            }
        }
    }
}
