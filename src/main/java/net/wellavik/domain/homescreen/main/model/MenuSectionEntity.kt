/*
 * Group of menu items in which both the title and children may be null.
 */
package net.wellavik.domain.homescreen.main.model

data class MenuSectionEntity(
    val title: String?,
    val children: List<MenuItemEntity>?
)
