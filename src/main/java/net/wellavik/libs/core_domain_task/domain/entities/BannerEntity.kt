/*
 * Holds banner content as five optional variants, each null by default, and nothing here requires
 * any of them to be set. Four of the variants use ImageOrButtonEntity for their images, buttons or
 * links.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

/**
 * This is a plain class, unlike its nested data classes, so it has no generated equals or copy.
 */
class BannerEntity(
    val accommodation: Accommodation? = null,
    val generic: Generic? = null,
    val website: Website? = null,
    val button: Button? = null,
    val deals: Deals? = null
) {
    data class Accommodation(
        val title: String,
        val subtitle: String,
        val zipCode: String,
        val checkIn: Long,
        val checkOut: Long,
        val button: ImageOrButtonEntity,
    )

    data class Website(
        val imageUrl: String,
        val title: String,
        val button: ImageOrButtonEntity
    )

    data class Generic(
        val title: String,
        val subtitle: String,
        val image: ImageOrButtonEntity,
        val button: ImageOrButtonEntity,
        val subtitleImage: String
    )

    data class Button(
        val title: String,
        val url: String
    )

    /**
     * All parameters have defaults, so Deals() gives an empty banner with blank text and no items.
     */
    data class Deals(
        val title: String = "",
        val subtitle: String = "",
        val link: ImageOrButtonEntity = ImageOrButtonEntity(),
        val deals: List<Item> = emptyList()
    ) {
        data class Item(
            val dealId: Int,
            val title: String,
            val description: String,
            val imageUrl: String
        )
    }
}
