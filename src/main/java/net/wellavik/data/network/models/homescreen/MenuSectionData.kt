/*
 * Groups menu entries under a title; both may be null.
 */
package net.wellavik.data.network.models.homescreen

data class MenuSectionData(
    val title: String?,
    val children: List<MenuItemData>?
)
