/*
 * Declares the repository contract for location lookups: listing countries and searching cities by
 * text within one country id. Each call returns a Single carrying either the list or a
 * CustomError.
 */
package location.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_locations.domain.entities.CityEntity
import net.wellavik.core.core_domain_locations.domain.entities.CountryEntity
import io.reactivex.rxjava3.core.Single

interface LocationRepository {
    fun getCountries(): Single<Result<List<CountryEntity>, CustomError>>
    fun searchCities(
        searchText: String,
        countryId: String
    ): Single<Result<List<CityEntity>, CustomError>>
}
