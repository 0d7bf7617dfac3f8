package app.resources;

/**
 * Colour ids of the vendors list's filter button, each pointing at the app's R.
 */
public final class ColorResIds {
    public static int colorFilterEmpty = net.wellavik.launcher.R.color.vendors_filter_empty;
    public static int colorFilterActive = net.wellavik.launcher.R.color.vendors_filter_active;
    public static int progressTint = net.wellavik.launcher.R.color.vendors_progress_tint;
    public static int nearItemTitle = net.wellavik.launcher.R.color.vendors_near_item_title;
    public static int nearItemCounter = net.wellavik.launcher.R.color.vendors_near_item_counter;
    public static int loadingTint = net.wellavik.launcher.R.color.vendors_progress_tint;
}
