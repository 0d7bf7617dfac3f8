/*
 * Fetches city filters for a search query from AppConfig, subscribing on the IO scheduler and
 * mapping each response through FiltersCitiesMapper.mapFilters into a FiltersCitiesEntity.
 */
package filters

import vendorsapi.AppConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FiltersCitiesRepository(private val filtersCitiesService: AppConfig,
                              private val mapper: FiltersCitiesMapper) {

    fun fetchCities(query: String): Single<FiltersCitiesEntity> {
        return filtersCitiesService.fetchFiltersCities(query)
                .subscribeOn(Schedulers.io())
                .map {
                    mapper.mapFilters(it)
                }
    }
}
