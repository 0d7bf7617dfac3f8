/*
 * Describes one menu entry; submenu nests more entries of the same type, forming a tree.
 */
package net.wellavik.data.network.models.homescreen

import com.google.gson.JsonElement

data class MenuItemData(
    val title: String,
    val icon: String,
    val url: String,
    val type: String?,
    val badge: Int,
    val submenu: List<MenuItemData>?,
    val trackingParams: JsonElement?
)
