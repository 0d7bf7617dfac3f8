package app.resources;

/**
 * Style ids of the vendors list's filter button, each pointing at the app's R.
 */
public final class StyleResIds {
    public static int filterButton = net.wellavik.launcher.R.style.VendorsFilterButton;
}
