/*
 * Holds a type string with size, minimum and maximum values, each 0 by default; nothing here
 * checks their order.
 */
package net.wellavik.core.domain.guest.domain.entities.table

data class TableItemEntity(
    val maxSize: Int = 0,
    val minSize: Int = 0,
    val size: Int = 0,
    val type: String = "",
)
