/*
 * A typed filter group with a title, a label, an isNew flag and nullable option items.
 */
package net.wellavik.data.network.models.vendors

data class FilterExtendedData(
    val type: String?,
    val title: String?,
    val label: String?,
    val isNew: Boolean?,
    val items: List<FilterExtendedItemData>?
)
