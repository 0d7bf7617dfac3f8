/*
 * Serializable holder for one city search result, carrying the town, region and geozone ids and
 * names plus the result type, all nullable.
 */
package filters

import java.io.Serializable

data class FilterCitiesEntity(val townId: String?,
                              val townName: String?,
                              val regionId: String?,
                              val regionName: String?,
                              val geozoneId: String?,
                              val geozoneName: String?,
                              val resultType: String?) : Serializable
