/*
 * Every field may be null, and listedVendor is true when omitted.
 */
package net.wellavik.domain.homescreen.vendorsearch.model

data class VendorSearchItemEntity(val id: String?, val name: String?, val town: String?, val listedVendor: Boolean? = true)
