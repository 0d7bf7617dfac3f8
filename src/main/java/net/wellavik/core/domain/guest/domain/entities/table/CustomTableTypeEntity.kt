/*
 * Pairs a custom table type id with its title; a default-built instance has id -1.
 */
package net.wellavik.core.domain.guest.domain.entities.table

data class CustomTableTypeEntity(
    val id: Int = -1,
    val title: String = "",
)
