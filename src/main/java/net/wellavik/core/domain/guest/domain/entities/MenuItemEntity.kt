/*
 * Holds a menu item; by default the id is -1 and the name is empty.
 */
package net.wellavik.core.domain.guest.domain.entities

data class MenuItemEntity(
    val id: Int = -1,
    val name: String = "",
)
