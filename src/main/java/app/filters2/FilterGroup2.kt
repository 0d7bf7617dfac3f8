package app.filters2

/**
 * One group of the expanded vendor filters (a server filter, or the header and browser rows the
 * mapper adds around them), holding its rows.
 */
class FilterGroup2(
    val title: String?,
    groupType: GroupType,
    val isNew: Boolean = false
) {
    val type: GroupType = groupType
    val items: MutableList<FilterItem> = mutableListOf()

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
