package app.filters2

import androidx.lifecycle.MutableLiveData
import groups.TitledGroup

/**
 * One group of the expanded vendor filters (a server filter, or the header and browser rows the
 * mapper adds around them), holding its rows; in the filters list it expands to its visible rows.
 */
class ExpandableFilterGroup(
    title: String?,
    groupType: GroupType,
    val isNew: Boolean = false
) : TitledGroup<FilterItem>(title, null) {
    val type: GroupType = groupType
    override val items: MutableList<FilterItem> = mutableListOf()
    override val itemCount: Int
        get() = items.count { it.isVisible }

    /**
     * Whether the group is shown expanded; the list's adapter keeps it as the group opens and
     * closes.
     */
    val expanded = MutableLiveData(false)

    /**
     * A new group carries the card that marks it as new.
     */
    val isCardVisible: Boolean
        get() = isNew

    /**
     * Tells the group's observers that rows were added or removed.
     */
    val itemsChanged = MutableLiveData<List<FilterItem>>()

    /**
     * The titles of the checked rows, shown under the group's title while it is closed.
     */
    val description = MutableLiveData<String>()

    /**
     * The text typed in the group's search field (the cities group's input).
     */
    val text = MutableLiveData<String>()

    fun onSelectionChanged() {
        description.value = items.filter { it.checked == true }.mapNotNull { it.title }.joinToString(", ")
    }

    fun onItemsChanged() {
        itemsChanged.value = items
    }

    /**
     * Puts the rows that arrive checked first, keeping the server order within each part.
     */
    fun prepareItems() {
        val sorted = items.sortedByDescending { it.checked == true }
        items.clear()
        items.addAll(sorted)
    }

    enum class GroupType {
        NONE, HEADER, DEFAULT, LOCATION, CALENDAR, CITIES, BROWSER
    }
}
