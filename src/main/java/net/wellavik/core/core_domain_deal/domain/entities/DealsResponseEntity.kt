/*
 * Holds a deals listing: a header with title, description and link, plus its list of deal items.
 */
package net.wellavik.core.core_domain_deal.domain.entities

import com.bravatec.android.lib.base.classes.Link

data class DealsResponseEntity(
    val title: String = "",
    val description: String = "",
    val link: Link = Link(),
    val deals: List<Item> = emptyList()
) {

    /**
     * One deal entry; none of its fields have defaults.
     */
    data class Item(
        val dealId: Int,
        val name: String,
        val title: String,
        val description: String,
        val imageUrl: String
    )
}
