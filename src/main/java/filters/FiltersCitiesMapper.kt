/*
 * Turns a city filter network response into a FiltersCitiesEntity by copying each result's seven
 * fields into a FilterCitiesEntity and passing the tracking info through unchanged. toEntity and
 * mapFilters give the same result.
 */
package filters

import net.wellavik.data.network.models.vendors.FiltersCitiesData
import mapper.BaseMapper

class FiltersCitiesMapper : BaseMapper<FiltersCitiesData, FiltersCitiesEntity>() {
    override fun toEntity(from: FiltersCitiesData): FiltersCitiesEntity = mapFilters(from)

    fun mapFilters(from: FiltersCitiesData): FiltersCitiesEntity {

        val items  = mutableListOf<FilterCitiesEntity>()

        // A null results list yields an empty list, never a null one.
        from.response.results?.let { list ->
            list.forEach {
                items.add(FilterCitiesEntity(
                        it.townId,
                        it.townName,
                        it.regionId,
                        it.regionName,
                        it.geozoneId,
                        it.geozoneName,
                        it.resultType))
            }
        }

        return FiltersCitiesEntity(items, from.response.trackingInfo)
    }


}
