package filtergroups

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup

/**
 * A group of the filters screen's list: its filters are the group's children. The placeholder
 * group the presenter puts first (isMissing) is shown as the list's header.
 */
class FilterGroupModel(
    name: String,
    vendors: List<FilterGroup.Filter>
) : ExpandableGroup<FilterGroup.Filter>(name, vendors) {

    var categoryName: String? = null
    var groupId: String? = null
    var sectorId: String? = null
    var elementQuantity: Int? = null
    var isMissing: Boolean = false

    fun isHeader(): Boolean = isMissing
}
