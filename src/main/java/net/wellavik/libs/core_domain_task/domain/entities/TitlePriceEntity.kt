/*
 * Holds a title with its price stored as text rather than a number.
 */
package net.wellavik.libs.core_domain_task.domain.entities

data class TitlePriceEntity(
    val title: String = "",
    val price: String = ""
)
