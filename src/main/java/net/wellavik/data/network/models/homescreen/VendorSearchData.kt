/*
 * Wraps nullable search results in a DefaultResponse subclass, so the results may be absent.
 */
package net.wellavik.data.network.models.homescreen

import net.wellavik.data.network.response.DefaultResponse

data class VendorSearchData(val results: VendorSearchResponse?): DefaultResponse()
