/*
 * Converts an extended filters entity into FiltersExpanded. toEntity passes the source filters to
 * toFilterGroups, which builds one ExpandableFilterGroup per source filter. It picks each group's
 * type with toGroupType and fills the group's items through buildFilterItems, which uses
 * mapItemType for item types. All groups except city groups then get prepareItems, and the list is
 * framed by a leading header group and a trailing browser group. browserTitle is mutable state on
 * the instance: expandWithBrowserTitle sets it before mapping, and a plain toEntity call reuses
 * whatever value was last set, starting empty.
 */
package app.filters2

import java.text.DateFormat
import java.util.Date

import mapper.BaseMapper

import filters.FilterExtendedEntity as ExtendedFilter
import filters.FilterExtendedItemEntity as ExtendedFilterItem
import filters.FiltersExtendedEntity as ExtendedFilters

class FiltersExpandedMapper : BaseMapper<ExtendedFilters, FiltersExpanded>() {

    /**
     * Title of the trailing BROWSER group, read by addBrowserItem and kept between calls on the
     * same instance.
     */
    private var browserTitle = ""

    override fun toEntity(from: ExtendedFilters): FiltersExpanded {
        return FiltersExpanded(
            toFilterGroups(from.filters),
            from.trackingInfo
        )
    }

    fun expandWithBrowserTitle(
        from: ExtendedFilters,
        vendorsFiltersBrowserTitle: String
    ): FiltersExpanded {
        // Must be assigned before toEntity, because addBrowserItem reads it at the end of
        // toFilterGroups.
        browserTitle = vendorsFiltersBrowserTitle
        return toEntity(from)
    }

    /**
     * Maps the source type to a group type, for example "distance" to LOCATION and "price" to
     * DEFAULT; null or any unlisted string, such as "faqs", gives NONE.
     */
    fun toGroupType(type: String?): ExpandableFilterGroup.GroupType {
        val groupType: ExpandableFilterGroup.GroupType
        groupType = if (type == null) {
            ExpandableFilterGroup.GroupType.NONE
        } else if (type == FiltersExpanded.distanceKey) {
            ExpandableFilterGroup.GroupType.LOCATION
        } else if (type == FiltersExpanded.availabilityKey) {
            ExpandableFilterGroup.GroupType.CALENDAR
        } else if (type == FiltersExpanded.faqKey) {
            ExpandableFilterGroup.GroupType.DEFAULT
        } else if (type == FiltersExpanded.cityKey) {
            ExpandableFilterGroup.GroupType.CITIES
        } else if (type == FiltersExpanded.priceKey) {
            ExpandableFilterGroup.GroupType.DEFAULT
        } else if (type == FiltersExpanded.capacityKey) {
            ExpandableFilterGroup.GroupType.DEFAULT
        } else if (type == FiltersExpanded.venuesKey) {
            ExpandableFilterGroup.GroupType.DEFAULT
        } else if (type == FiltersExpanded.diversityFilterKey) {
            ExpandableFilterGroup.GroupType.DEFAULT
        } else {
            ExpandableFilterGroup.GroupType.NONE
        }
        return groupType
    }

    /**
     * Builds one group's items from its type. Distance and availability start with a widget item,
     * city starts with a no-results placeholder, and the check-box and URL types turn each source
     * item into one item. A null or unknown type gives an empty list.
     */
    fun buildFilterItems(
        group: ExpandableFilterGroup,
        type: String?,
        from: List<ExtendedFilterItem>?
    ): MutableList<FilterItem> {
        val filterItems = mutableListOf<FilterItem>()
        if (type == FiltersExpanded.distanceKey) {
            filterItems.add(
                FilterItem(
                    group,
                    null,
                    null,
                    FilterItem.ItemType.NONE,
                    widgetType = FilterItem.WidgetType.LOCATION_SEARCH_BOX,
                    date = null,
                    isSelected = false
                )
            )
        } else if (type == FiltersExpanded.availabilityKey) {
            // The calendar widget item is added first even when from is null or empty.
            filterItems.add(
                FilterItem(
                    group,
                    null,
                    null,
                    FilterItem.ItemType.NONE,
                    widgetType = FilterItem.WidgetType.CALENDAR,
                    date = null,
                    isSelected = false
                )
            )

            // Source items with a null value produce no date item.
            from?.let {
                from.forEach {
                    it.value?.let { v ->
                        // the value holds a timestamp in seconds
                        val date = Date(v.toLong().times(1000))
                        // A value of 86400 becomes 86400000 ms, one day after the epoch. The date,
                        // formatted in the default locale, fills the slot other branches use for
                        // the title, and the source title fills the value slot.
                        filterItems.add(
                            FilterItem(
                                group,
                                DateFormat.getDateInstance().format(date),
                                it.title,
                                itemType = FilterItem.ItemType.DATE,
                                widgetType = FilterItem.WidgetType.NONE,
                                date = date,
                                isSelected = it.isSelected
                            )
                        )
                    }
                }
            }
        } else if (type == FiltersExpanded.faqKey) {
            // Every source item becomes one check-box item, since the lambda always returns a
            // FilterItem.
            from?.let { filterItems.addAll(it.mapNotNull { item ->
                FilterItem(group, item.title, item.value, mapItemType(item.type),
                    FilterItem.WidgetType.CHECK_BOX, date = null, isSelected = item.isSelected)
            }) }
        } else if (type == FiltersExpanded.cityKey) {
            // The placeholder is flagged VISIBLE_WHEN_EMPTY and, unlike the other widget items,
            // has a null isSelected.
            filterItems.add(
                FilterItem(
                    group,
                    null,
                    null,
                    FilterItem.ItemType.NONE,
                    widgetType = FilterItem.WidgetType.NO_RESULTS,
                    date = null,
                    isSelected = null,
                    visibility = FilterItem.Visibility.VISIBLE_WHEN_EMPTY
                )
            )

            // Only the first city is flagged ALWAYS_VISIBLE. Three cities give the placeholder,
            // city 0 always visible, and then cities 1 and 2 with default visibility.
            if (!from.isNullOrEmpty()) {
                filterItems.add(
                    FilterItem(
                        group,
                        from[0].title,
                        from[0].value,
                        mapItemType(from[0].type),
                        FilterItem.WidgetType.URL,
                        date = null,
                        isSelected = from[0].isSelected,
                        visibility = FilterItem.Visibility.ALWAYS_VISIBLE
                    )
                )
                if (from.size > 1) {
                    for (i in 1 until from.size) {
                        filterItems.add(
                            FilterItem(
                                group,
                                from[i].title,
                                from[i].value,
                                mapItemType(from[i].type),
                                FilterItem.WidgetType.URL,
                                date = null,
                                isSelected = from[i].isSelected
                            )
                        )
                    }
                }
            }
        } else if (type == FiltersExpanded.priceKey) {
            from?.let { filterItems.addAll(it.mapNotNull { item ->
                FilterItem(group, item.title, item.value, mapItemType(item.type),
                    FilterItem.WidgetType.CHECK_BOX, date = null, isSelected = item.isSelected)
            }) }
        } else if (type == FiltersExpanded.capacityKey) {
            from?.let { filterItems.addAll(it.mapNotNull { item ->
                FilterItem(group, item.title, item.value, mapItemType(item.type),
                    FilterItem.WidgetType.CHECK_BOX, date = null, isSelected = item.isSelected)
            }) }
        } else if (type == FiltersExpanded.venuesKey) {
            // Venues use URL widgets like cities, but with no placeholder and no visibility flags.
            from?.let { filterItems.addAll(it.mapNotNull { item ->
                FilterItem(group, item.title, item.value, mapItemType(item.type),
                    FilterItem.WidgetType.URL, date = null, isSelected = item.isSelected)
            }) }
        } else if (type == FiltersExpanded.diversityKey) {
            // This branch matches diversityKey while toGroupType matches diversityFilterKey; both
            // are "diversity", so the group is DEFAULT with check-box items.
            from?.let { filterItems.addAll(it.mapNotNull { item ->
                FilterItem(group, item.title, item.value, mapItemType(item.type),
                    FilterItem.WidgetType.CHECK_BOX, date = null, isSelected = item.isSelected)
            }) }
        } else {
            // Returns a new empty list, so the group keeps no items.
            return mutableListOf()
        }

        return filterItems
    }

    fun mapItemType(type: String?): FilterItem.ItemType {
        return if (type == null) {
            FilterItem.ItemType.NONE
        } else if (type == FiltersExpanded.faqsKey) {
            FilterItem.ItemType.FAQS
        } else if (type == FiltersExpanded.popularPriceRangeKey) {
            FilterItem.ItemType.PRICE
        } else if (type == FiltersExpanded.capacityRangeKey) {
            FilterItem.ItemType.CAPACITY
        } else if (type == FiltersExpanded.diversityFilterKey) {
            FilterItem.ItemType.DIVERSITY
        } else {
            FilterItem.ItemType.NONE
        }
    }

    /**
     * A null source list still yields the header and browser groups.
     */
    fun toFilterGroups(from: List<ExtendedFilter>?): MutableList<ExpandableFilterGroup> {
        val filterGroups = mutableListOf<ExpandableFilterGroup>()

        from?.forEach {
            val groupType = toGroupType(it.type)
            val group = ExpandableFilterGroup(
                title = it.title,
                groupType = groupType,
                isNew = it.isNew == true
            )
            // The group is created before its items because each item is given a reference to it.
            group.items.addAll(buildFilterItems(group, it.type, it.items))

            // City groups skip prepareItems; every other group, including NONE groups, is prepared
            // after its items are added.
            if (groupType != ExpandableFilterGroup.GroupType.CITIES) {
                group.prepareItems()
            }

            filterGroups.add(group)
        }

        // The header goes in at index 0 and the browser group is appended, so two source filters
        // give header, filter 1, filter 2, browser.
        addHeaderItem(filterGroups)
        addBrowserItem(filterGroups)

        return filterGroups
    }

    fun addHeaderItem(groups: MutableList<ExpandableFilterGroup>) {
        // The header group has an empty title and no items.
        groups.add(0, ExpandableFilterGroup(title = "", groupType = ExpandableFilterGroup.GroupType.HEADER))
    }

    fun addBrowserItem(groups: MutableList<ExpandableFilterGroup>) {
        groups.add(ExpandableFilterGroup(title = browserTitle, groupType = ExpandableFilterGroup.GroupType.BROWSER))
    }
}
