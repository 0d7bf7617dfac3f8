/*
 * Holds drawable ids from R in static fields: the main tabs' icons, the post-signup icons, the
 * back arrow, the filter button backgrounds and the vendors tab icons. Many of the field names do
 * not name the drawable they read.
 */
package app.resources;

/**
 * Drawable ids of the main screen's tab icons, each pointing at the app's R.
 */
public final class LinkType {
    /**
     * webView, title, icon, progress and spacer read the home, vendors, planning, inspiration and
     * community tab icons, in that order.
     */
    public static int webView = net.wellavik.launcher.R.drawable.main_tab_home;
    public static int title = net.wellavik.launcher.R.drawable.main_tab_vendors;
    public static int icon = net.wellavik.launcher.R.drawable.main_tab_planning;
    public static int progress = net.wellavik.launcher.R.drawable.main_tab_inspiration;
    public static int spacer = net.wellavik.launcher.R.drawable.main_tab_community;
    /**
     * button reads the same community icon as spacer, so both fields hold one value.
     */
    public static int button = net.wellavik.launcher.R.drawable.main_tab_community;
    public static int menu = net.wellavik.launcher.R.drawable.main_tab_menu;
    public static int vendors = net.wellavik.launcher.R.drawable.post_signup_vendors;
    public static int website = net.wellavik.launcher.R.drawable.post_signup_website;
    public static int invitations = net.wellavik.launcher.R.drawable.post_signup_invitations;
    public static int navigationIcon = net.wellavik.launcher.R.drawable.back_arrow;
    public static int buttonBackgroundEmpty = net.wellavik.launcher.R.drawable.vendors_filter_button_empty;
    public static int buttonBackgroundFilled = net.wellavik.launcher.R.drawable.vendors_filter_button_filled;
    public static int providersIcon = net.wellavik.launcher.R.drawable.vendors_tab_providers;
    public static int favoritesIcon = net.wellavik.launcher.R.drawable.vendors_tab_favorites;
    public static int messagesIcon = net.wellavik.launcher.R.drawable.vendors_tab_messages;
}
