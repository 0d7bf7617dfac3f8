/*
 * Holds a title and a URL, both empty by default, plus JSON tracking parameters that default to an
 * empty object.
 */
package com.bravatec.android.lib.base.classes

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class Link(
    val title: String = "",
    val url: String = "",
    val trackingParams: JsonElement = JsonObject()
)
