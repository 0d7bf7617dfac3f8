/*
 * Recursive menu entry: submenu nests further MenuItemEntity values, and tracking parameters stay
 * raw JSON.
 */
package net.wellavik.domain.homescreen.main.model

import com.google.gson.JsonElement

data class MenuItemEntity(
    val title: String,
    val icon: String,
    val url: String,
    val type: String?,
    val badge: Int,
    val submenu: List<MenuItemEntity>?,
    val trackingParams: JsonElement?
)
