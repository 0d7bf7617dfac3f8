package app.resources;

/**
 * Colours of the guest list's error snackbars, each pointing at the app's R.
 */
public final class ColorRes {
    public static int textColor = net.wellavik.launcher.R.color.snackbar_text;
    public static int backgroundColor = net.wellavik.launcher.R.color.snackbar_error_background;
}
