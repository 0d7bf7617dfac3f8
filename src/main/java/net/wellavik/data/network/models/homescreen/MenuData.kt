/*
 * Describes a menu as an optional logout item and optional sections.
 */
package net.wellavik.data.network.models.homescreen

data class MenuData(
    val logoutButton: MenuItemData?,
    val items: List<MenuSectionData>?
)
