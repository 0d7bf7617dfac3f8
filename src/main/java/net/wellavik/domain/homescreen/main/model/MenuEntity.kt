/*
 * Groups a menu's optional logout item with its optional sections.
 */
package net.wellavik.domain.homescreen.main.model

data class MenuEntity(
    val logoutButton: MenuItemEntity?,
    val items: List<MenuSectionEntity>?
)
