/*
 * Builds query maps for vendor searches from optional ids, paging and location inputs, and reads
 * values back out of them. Each builder starts from a new HashMap and adds a string key only when
 * its input is non-null and non-empty, so an absent input leaves no key at all. buildSearchParams
 * takes its location keys from buildLocationParams, which implementers must supply.
 */
package app.vendor.favorites

import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

interface SearchParamsProvider {
  /**
   * Example: sectorId "5", numPage 2 and mode 3, with everything else null, gives id_sector=5 and
   * NumPage=2 plus whatever buildLocationParams returns. Mode is dropped here because there is no
   * location criteria and the mode is not 4.
   */
  fun buildSearchParams(
    sectorId: String?,
    groupId: String?,
    regionId: String?,
    townId: String?,
    geozoneId: String?,
    distance: String?,
    latitude: String?,
    longitude: String?,
    numPage: Int?,
    mode: Int?,
    prefGeoIpId: String?,
  ): Map<String, Any?> {
    val params = HashMap<String, Any?>()
    if (!sectorId.isNullOrEmpty()) {
      params["id_sector"] = sectorId
    }
    if (!groupId.isNullOrEmpty()) {
      params["id_grupo"] = groupId
    }
    if (!distance.isNullOrEmpty()) {
      params["distance"] = distance
    }
    if (!latitude.isNullOrEmpty()) {
      params["lat"] = latitude
    }
    if (!longitude.isNullOrEmpty()) {
      params["long"] = longitude
    }
    if (numPage != null) {
      params["NumPage"] = numPage
    }
    if (!prefGeoIpId.isNullOrEmpty()) {
      params["prefGeoIpId"] = prefGeoIpId
    }
    // The mode key is only put when this check passes, which requires a non-null mode, so its
    // stored value is never null.
    if (hasSearchCriteria(regionId, townId, geozoneId, distance, latitude, longitude, mode)) {
      params["mode"] = mode
    }
    // Location entries are added last, so any key from buildLocationParams that matches one set
    // above overwrites it. regionId, townId and geozoneId are not written directly by this method.
    params.putAll(buildLocationParams(regionId, townId, geozoneId))
    return params
  }

  /**
   * Uses the key names "sectorId" and "groupId" rather than the "id_sector" and "id_grupo" used by
   * buildSearchParams; these match extractSectorId and extractGroupId.
   */
  fun buildCityParams(
    sectorId: String?,
    groupId: String?,
    city: Provider.City?,
    isBroadSearch: Boolean?,
  ): Map<String, Any?> {
    val params = HashMap<String, Any?>()
    if (sectorId != null && sectorId.isNotEmpty()) {
      params["sectorId"] = sectorId
    }
    if (groupId != null && groupId.isNotEmpty()) {
      params["groupId"] = groupId
    }
    if (city != null) {
      if (!city.townId.isNullOrEmpty()) {
        params["id_poblacion"] = city.townId
      }
      if (!city.regionId.isNullOrEmpty()) {
        // Region ids carry an "r_" prefix; anything else is a province id.
        if (city.regionId!!.startsWith("r_")) {
          params["id_region"] = city.regionId
        } else {
          params["id_provincia"] = city.regionId
        }
      }
      if (!city.geozoneId.isNullOrEmpty()) {
        params["geoZoneId"] = city.geozoneId
      }
    }
    // isBroadSearch is always present, with null turned into false, so extractBroadSearch on this
    // map never returns null.
    params["isBroadSearch"] = isBroadSearch ?: false
    return params
  }

  /**
   * Extractors use safe casts, so a missing key and a value of another type both give null.
   */
  fun Map<String, Any?>.extractSectorId(): String? = this["sectorId"] as? String

  fun Map<String, Any?>.extractGroupId(): String? = this["groupId"] as? String

  fun Map<String, Any?>.extractProvinceId(): String? = this["id_provincia"] as? String

  fun Map<String, Any?>.extractRegionId(): String? = this["id_region"] as? String

  fun Map<String, Any?>.extractTownId(): String? = this["id_poblacion"] as? String

  fun Map<String, Any?>.extractGeoZoneId(): String? = this["geoZoneId"] as? String

  fun Map<String, Any?>.extractPrefGeoIpId(): String? = this["prefGeoIpId"] as? String

  fun Map<String, Any?>.extractNumPage(): Int? = this["NumPage"] as? Int

  fun Map<String, Any?>.extractUrl(): String? = this["url"] as? String

  fun Map<String, Any?>.extractBroadSearch(): Boolean? = this["isBroadSearch"] as? Boolean

  /**
   * Example: areaId "r_7", townId "" and geozoneId "g1" give id_region=r_7 and id_geozona=g1. An
   * areaId of "7" would go under id_provincia instead.
   */
  fun buildRegionParams(areaId: String?, townId: String?, geozoneId: String?): Map<String, Any?> {
    val params = HashMap<String, Any?>()
    if (!areaId.isNullOrEmpty()) {
      // Region ids carry an "r_" prefix; anything else is a province id.
      if (areaId!!.startsWith("r_")) {
        params["id_region"] = areaId
      } else {
        params["id_provincia"] = areaId
      }
    }
    if (!townId.isNullOrEmpty()) {
      params["id_poblacion"] = townId
    }
    if (!geozoneId.isNullOrEmpty()) {
      // The geozone key here is id_geozona, not the geoZoneId written by buildCityParams and read
      // by extractGeoZoneId.
      params["id_geozona"] = geozoneId
    }
    return params
  }

  fun buildLocationParams(regionId: String?, townId: String?, geozoneId: String?): Map<String, Any?>

  fun buildUrlParams(
    url: String?,
    numPage: Int?,
    prefGeoIpId: String?,
    isBroadSearch: Boolean,
  ): Map<String, Any?> {
    val params = HashMap<String, Any?>()
    if (url != null && url.isNotEmpty()) {
      params["url"] = url
    }
    if (numPage != null) {
      params["NumPage"] = numPage
    }
    // prefGeoIpId is dropped unless broad search is on, whereas buildSearchParams adds it with no
    // such flag.
    if (isBroadSearch && !prefGeoIpId.isNullOrEmpty()) {
      params["prefGeoIpId"] = prefGeoIpId
    }
    return params
  }

  /**
   * Copies params into a new map, with null giving an empty map. A null page keeps any NumPage
   * already present.
   */
  fun withPage(params: Map<String, Any?>?, page: Int?): Map<String, Any?> {
    val result = HashMap<String, Any?>()
    if (params != null) {
      result.putAll(params)
    }
    if (page != null) {
      result["NumPage"] = page
    }
    return result
  }

  fun Map<String, Any?>.withoutIgnoredKeys(): Map<String, Any?> {
    // Always returns a copy; ignored keys are only stripped when at least one is present.
    val hasIgnoredKeys = ignoredKeys.any { containsKey(it) }
    val params = toMutableMap()
    if (hasIgnoredKeys) {
      for (key in ignoredKeys) {
        params.remove(key)
      }
    }
    return params
  }

  // A search mode is only sent when a mode is given and there is some location criteria or mode 4.
  private fun hasSearchCriteria(
    areaId: String?,
    townId: String?,
    geozoneId: String?,
    distance: String?,
    latitude: String?,
    longitude: String?,
    mode: Int?,
  ): Boolean =
    (!areaId.isNullOrEmpty() ||
      !townId.isNullOrEmpty() ||
      !geozoneId.isNullOrEmpty() ||
      !distance.isNullOrEmpty() ||
      !latitude.isNullOrEmpty() ||
      !longitude.isNullOrEmpty() ||
      mode == 4) && mode != null

  private val ignoredKeys: List<String>
    get() =
      listOf("faqs", "availability", "popularPriceRange", "capacityRange", "diversity")
}
