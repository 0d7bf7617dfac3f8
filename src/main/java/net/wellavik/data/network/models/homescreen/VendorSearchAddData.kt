/*
 * Adds a single nullable url to whatever DefaultResponse already supplies.
 */
package net.wellavik.data.network.models.homescreen

import net.wellavik.data.network.response.DefaultResponse

data class VendorSearchAddData(val url: String?): DefaultResponse()
