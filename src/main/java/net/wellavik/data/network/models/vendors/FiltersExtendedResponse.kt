/*
 * Wraps filter results alongside tracking info, which stays as a raw, unparsed Gson JSON tree.
 */
package net.wellavik.data.network.models.vendors

import com.google.gson.JsonElement

data class FiltersExtendedResponse(val results: FiltersExtendedResults?, val trackingInfo: JsonElement?)
