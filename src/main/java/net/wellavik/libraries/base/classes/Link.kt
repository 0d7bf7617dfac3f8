/*
 * Holds a title, URL and Gson JSON tracking data, each defaulting to an empty value.
 */
package net.wellavik.libraries.base.classes

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class Link(val title: String = "", val url: String = "", val trackingParams: JsonElement = JsonObject())
