package app.gesture;

/**
 * Layouts of the expanded filters' rows, each pointing at the app's R.
 */
public final class LayoutRes {
    public static int filterHeaderGroup = net.wellavik.launcher.R.layout.filter_header_group;
    public static int filterExpandableGroup = net.wellavik.launcher.R.layout.filter_expandable_group;
    public static int filterCitiesGroup = net.wellavik.launcher.R.layout.filter_cities_group;
    public static int filterBrowserGroup = net.wellavik.launcher.R.layout.filter_browser_group;
    public static int filterEmptyGroup = net.wellavik.launcher.R.layout.filter_empty_group;
    public static int filterCheckBoxItem = net.wellavik.launcher.R.layout.filter_check_box_item;
    public static int filterCalendarItem = net.wellavik.launcher.R.layout.filter_calendar_item;
    public static int filterLocationSearchItem = net.wellavik.launcher.R.layout.filter_location_search_item;
    public static int filterCityItem = net.wellavik.launcher.R.layout.filter_city_item;
    public static int filterNoResultsItem = net.wellavik.launcher.R.layout.filter_no_results_item;
    public static int filterDefaultItem = net.wellavik.launcher.R.layout.filter_default_item;
}
