/*
 * Prepares and sends the extended filters request. buildExtendedQuery merges the caller's
 * parameters with sector, group, broad search and location values into a new map. fetchExtended
 * pulls five keys out of a copy of that map and passes them as separate arguments along with the
 * rest. It subscribes on the IO scheduler and maps the reply through FiltersExtendedMapper.
 */
package filters

import java.util.HashMap
import net.wellavik.data.network.models.vendors.ProvidersCity
import vendorsapi.FiltersExtendedService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FiltersExtendedRepository(private val filtersExtendedService: FiltersExtendedService,
                                private val mapper: FiltersExtendedMapper) {

    /**
     * The companion constants index these keys, so their order must match FAQS through DIVERSITY.
     */
    private val queryKeys = arrayOf("faqs", "availability", "popularPriceRange", "capacityRange", "diversity")
    /**
     * Este metodo contruye el query
     */
    fun buildExtendedQuery(extra: Map<String, String>,
                           sectorId: String?,
                           groupId: String?,
                           isBroadSearch: String?,
                           providersCity: ProvidersCity?): Map<String, String> {
        // Copying extra leaves the caller's map unchanged, and the values added below replace any
        // entry with the same key.
        val queryMap = HashMap<String, String>(extra)
        sectorId?.takeIf { it.isNotEmpty() }?.let { idSector ->
            queryMap["id_sector"] = idSector
        }

        groupId?.takeIf { it.isNotEmpty() }?.let { idGrupo ->
            queryMap["id_grupo"] = idGrupo
        }

        // Unlike the other values, an empty string is still sent here; only null is skipped.
        isBroadSearch?.let {  isBroadSearch->
            queryMap["isBroadSearch"] = isBroadSearch
        }

        providersCity?.apply {
            townId?.takeIf { it.isNotEmpty() }?.let {
                queryMap["id_poblacion"] = it
            }

            regionId?.takeIf { it.isNotEmpty() }?.let {
                // The prefix picks the parameter: "r_12" goes under id_region and "28" under
                // id_provincia. The value itself is sent unchanged.
                val idString = if (!it.startsWith("r_"))
                    "id_provincia"
                else
                    "id_region"

                queryMap[idString] = it
            }

            geoPreferencesId?.takeIf { it.isNotEmpty() }?.let {
                queryMap["prefGeoIpId"] = it
            }
        }

        return queryMap
    }

    fun fetchExtended(query: Map<String, String>): Single<FiltersExtendedEntity> {
        val extendedMap = HashMap<String, String>(query)
        // The removed keys are absent from the remaining map, and a key that is not present yields
        // null for its argument.
        return filtersExtendedService.fetchFiltersExtended(extendedMap.remove(queryKeys[FAQS]) as Iterable<String>?,
                extendedMap.remove(queryKeys[AVAILABILITY]) as Iterable<String>?,
                extendedMap.remove(queryKeys[POPULAR_PRICE_RANGE]) as Iterable<String>?,
                extendedMap.remove(queryKeys[CAPACITY_RANGE]) as Iterable<String>?,
                extendedMap.remove(queryKeys[DIVERSITY]) as Iterable<String>?,
                extendedMap).subscribeOn(Schedulers.io()).map {
            mapper.mapExtended(it)
        }
    }


    companion object {
        const val FAQS = 0
        const val AVAILABILITY = 1
        const val POPULAR_PRICE_RANGE = 2
        const val CAPACITY_RANGE = 3
        const val DIVERSITY = 4
    }
}
