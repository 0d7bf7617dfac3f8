/*
 * Holds one URL, which defaults to an empty string.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

data class SearchVendorAddedEntity(
    val url: String = "",
)
