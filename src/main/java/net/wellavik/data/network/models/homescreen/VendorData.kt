/*
 * Wraps an optional VendorResponse, so callers must check it for null.
 */
package net.wellavik.data.network.models.homescreen

data class VendorData(
    val response: VendorResponse?)
