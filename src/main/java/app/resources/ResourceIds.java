package app.resources;

/**
 * View ids of the vendors list's toolbar menu, each pointing at the app's R.
 */
public final class ResourceIds {
    public static int filterItem = net.wellavik.launcher.R.id.vendors_filter_item;
}
