package app.resources;

/**
 * Menu ids of the vendors list's toolbar (with and without filters), each pointing at the app's R.
 */
public final class MenuResIds {
    public static int filters = net.wellavik.launcher.R.menu.vendors_filters;
    public static int basic = net.wellavik.launcher.R.menu.vendors_basic;
}
