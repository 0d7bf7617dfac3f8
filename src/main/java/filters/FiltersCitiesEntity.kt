/*
 * Pairs the mapped city results with the response's tracking JSON, left untouched.
 */
package filters

import com.google.gson.JsonElement

data class FiltersCitiesEntity(val filters: List<FilterCitiesEntity>?,
                               val trackingInfo: JsonElement?)
