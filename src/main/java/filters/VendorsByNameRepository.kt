/*
 * Searches vendors by name. buildSearchQuery makes the parameter map, and fetchVendors sends it
 * through AppConfig.fetchVendorsByName on the IO scheduler, mapping the reply to a vendor list
 * with VendorsByNameMapper.
 */
package filters

import java.util.HashMap
import net.wellavik.data.network.models.vendors.ProvidersVendor
import vendorsapi.AppConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class VendorsByNameRepository(private val filtersCitiesService: AppConfig,
                              private val mapper: VendorsByNameMapper) {

    fun buildSearchQuery(sectorId: String?, strSearch: String?): Map<String, Any> {
        // Each call builds a fresh map. Null or empty arguments are left out, so with neither one
        // set the map is empty.
        val queryMap = HashMap<String, Any>()

        sectorId?.let {
            if (it.isNotEmpty()) {
                queryMap["id_sector"] = it
            }
        }

        strSearch?.let {
            if (it.isNotEmpty()) {
                queryMap["txtStrSearch"] = it
            }
        }

        return queryMap
    }

    /*==========================================================================
      ================Metodo del servicio que obtiene las respuestas============
      ========================================================================*/
    fun fetchVendors(query: Map<String, Any>): Single<List<ProvidersVendor>> {
        return filtersCitiesService.fetchVendorsByName(query)
                .subscribeOn(Schedulers.io())
                .map {
                    mapper.mapVendors(it)
                }
    }
}
