package app.resources;

/**
 * Drawable ids of the filters screen, each pointing at the app's R.
 */
public final class DrawableResIds {
    public static int listDivider = net.wellavik.launcher.R.drawable.vendors_list_divider;
}
