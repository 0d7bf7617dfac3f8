/*
 * Maps names to layout ids of the launcher module's R for the expanded filters list. The first
 * five are group layouts and the rest are child-row layouts. The fields are static but not final.
 */
package app.gesture;

/**
 * Layouts of the expanded filters' rows, each pointing at the app's R.
 */
public final class LayoutRes {
    public static int filterHeaderGroup = net.wellavik.launcher.R.layout.item_vendor_filter_group_header;
    public static int filterExpandableGroup = net.wellavik.launcher.R.layout.item_vendor_filter_group_default;
    public static int filterCitiesGroup = net.wellavik.launcher.R.layout.item_vendor_filter_group_cities;
    public static int filterBrowserGroup = net.wellavik.launcher.R.layout.item_vendor_filter_group_browser;
    public static int filterEmptyGroup = net.wellavik.launcher.R.layout.filter_empty_group;
    /**
     * Child-row layouts start here; filterCalendarItem and filterCityItem share their ids with
     * DimenRes.calendar_layout and DimenRes.screen.
     */
    public static int filterCheckBoxItem = net.wellavik.launcher.R.layout.item_vendor_filter_child_check_box;
    public static int filterCalendarItem = net.wellavik.launcher.R.layout.item_vendor_filter_child_calendar;
    public static int filterLocationSearchItem = net.wellavik.launcher.R.layout.item_vendor_filter_child_search_box;
    public static int filterCityItem = net.wellavik.launcher.R.layout.item_vendor_filter_child_url;
    public static int filterNoResultsItem = net.wellavik.launcher.R.layout.filter_no_results_item;
    public static int filterDefaultItem = net.wellavik.launcher.R.layout.filter_default_item;
}
