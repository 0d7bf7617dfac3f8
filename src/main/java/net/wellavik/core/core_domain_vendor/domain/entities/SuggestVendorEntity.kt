/*
 * Holds a vendor suggestion block: a title and icon, an optional button, a vendor list, and an
 * optional group of nearby links.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

class SuggestVendorEntity(
    val title: String?,
    val icon: String?,
    val button: Button?,
    val items: List<ProviderEntity.Vendor>?,
    val near : Near?,

    ) {
    class Button(
        val title: String?,
        val counter: String?,
        val url: String?
    )

    class Near(
        val title: String?,
        val items: List<NearItem>?
    )

    class NearItem(
        val title: String?,
        val counter: String?,
        val url: String?
    )
}
