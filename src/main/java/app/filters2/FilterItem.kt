package app.filters2

import filters.FilterCitiesEntity
import java.util.Date

/**
 * One row of a filter group: its title and the value sent to the search, whether it is checked,
 * and how it shows in the group's list.
 */
class FilterItem(
    val group: ExpandableFilterGroup,
    val title: String?,
    val value: String?,
    val itemType: ItemType,
    val widgetType: WidgetType,
    val date: Date? = null,
    isSelected: Boolean? = null,
    var visibility: Visibility = Visibility.VISIBLE,
    val cityFilter: FilterCitiesEntity? = null
) {
    var checked: Boolean? = isSelected

    /**
     * Whether the row shows in its group's list: a hidden row never, the no-results row only
     * while no searched row shows.
     */
    val isVisible: Boolean
        get() = when (visibility) {
            Visibility.VISIBLE, Visibility.ALWAYS_VISIBLE -> true
            Visibility.INVISIBLE -> false
            Visibility.VISIBLE_WHEN_EMPTY -> group.items.none { it.visibility == Visibility.VISIBLE }
        }

    fun updateSelection(isSelected: Boolean) {
        checked = isSelected
    }

    enum class ItemType {
        NONE, FAQS, PRICE, CAPACITY, DIVERSITY, DATE, CITIES_RESULT
    }

    enum class WidgetType {
        NONE, CHECK_BOX, CALENDAR, LOCATION_SEARCH_BOX, URL, NO_RESULTS
    }

    enum class Visibility {
        VISIBLE, INVISIBLE, VISIBLE_WHEN_EMPTY, ALWAYS_VISIBLE
    }
}
