/*
 * Pairs a list id with its name; a default-built instance has id -1.
 */
package net.wellavik.core.domain.guest.domain.entities.list

data class ListEntity(
    val id: Int = -1,
    val name: String = "",
)
