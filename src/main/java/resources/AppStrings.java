package resources;

/**
 * String ids the screens look up, each pointing at the app's R.
 */
public final class AppStrings {
    public static int loading = net.wellavik.launcher.R.string.entry_loading;
    public static int defaultLanguage = net.wellavik.launcher.R.string.entry_default_language;
    public static int defaultRegion = net.wellavik.launcher.R.string.entry_default_region;
    public static int defaultTitle = net.wellavik.launcher.R.string.screen_default_title;
    public static int noConnectionTitle = net.wellavik.launcher.R.string.screen_no_connection_title;
    public static int errorTitle = net.wellavik.launcher.R.string.screen_error_title;
    public static int downloadError = net.wellavik.launcher.R.string.main_download_error;
    public static int vendorsTitle = net.wellavik.launcher.R.string.main_tab_vendors;
    public static int VENDORS = net.wellavik.launcher.R.string.main_tab_vendors;
    public static int TOOLS_TAB = net.wellavik.launcher.R.string.main_tab_planning;
}
