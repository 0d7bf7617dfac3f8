package filters

import xo.t_2
import vendorsapi.AppConfig

class FiltersCitiesRepository(private val filtersCitiesService: AppConfig,
                              private val mapper: FiltersCitiesMapper) {

    /**
     * The query string is passed straight to the service; each response is mapped into a
     * FiltersCitiesEntity.
     */
    fun fetchCities(query: String): t_2<FiltersCitiesEntity> {
        return filtersCitiesService.fetchFiltersCities(query)
                .r(up.a_2.b())
                .map {
                    mapper.mapFilters(it)
                }
    }
}
