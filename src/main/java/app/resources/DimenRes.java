package app.resources;

/**
 * Dimension ids of the vendors list's toolbar spacing, each pointing at the app's R.
 */
public final class DimenRes {
    public static int spacingSmall = net.wellavik.launcher.R.dimen.vendors_spacing_small;
    public static int spacingMedium = net.wellavik.launcher.R.dimen.vendors_spacing_medium;
}
