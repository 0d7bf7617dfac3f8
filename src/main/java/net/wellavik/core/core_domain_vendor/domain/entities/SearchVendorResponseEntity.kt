/*
 * Both fields have defaults, so the class can be built with no arguments.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

data class SearchVendorResponseEntity(
    val items: List<SearchVendorItemEntity> = emptyList(),
    val link: LinkEntity = LinkEntity(),
)
