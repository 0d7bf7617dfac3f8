package app.filters2

import filters.FilterCitiesEntity
import java.util.Date

/**
 * One row of a filter group: its title and the value sent to the search, whether it is checked,
 * and how it shows in the group's list.
 */
class FilterItem(
    val group: FilterGroup2,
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
