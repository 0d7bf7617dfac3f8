/*
 * Holds one vendor search hit, with every field required.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

data class SearchVendorItemEntity(
    val companyId: String,
    val name: String,
    val location: String,
)
