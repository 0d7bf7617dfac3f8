/*
 * Describes one table; its nested custom type is never null and defaults to an instance with id
 * -1.
 */
package net.wellavik.core.domain.guest.domain.entities.table

data class TableEntity(
    val customType: CustomTableTypeEntity = CustomTableTypeEntity(),
    val id: Int = -1,
    val name: String = "",
    val size: Int = 0,
    val type: String = "",
)
