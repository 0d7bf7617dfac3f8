package app.ui.group.model

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

/**
 * One entry of the categories list: a category group with its sectors, or one of the two search
 * boxes that frame the groups (then only [type] is set).
 */
class ExpandableGroup(
    val type: Type = Type.CATEGORY,
    val groupId: String? = null,
    val groupCode: String? = null,
    val sectorId: String? = null,
    val thumb: String? = null,
    val title: String? = null,
    val descSector: String? = null,
    val subItems: List<ExpandableGroupItem>? = null,
    val highlighted: Boolean? = null,
    val nativeDataTracking: NativeDataTracking? = null,
) {
    enum class Type { TOP_SEARCH_BOX, CATEGORY, BOTTOM_SEARCH_BOX }

    /** The group's icon is the mipmap its thumb names. */
    val imageName: String? get() = thumb
    val items: List<ExpandableGroupItem>? get() = subItems
    var isExpanded: Boolean = false
}

/** A sector inside a category group. */
class ExpandableGroupItem(
    val groupCode: String? = null,
    val sectorId: String? = null,
    val title: String? = null,
    val highlighted: Boolean? = null,
)
