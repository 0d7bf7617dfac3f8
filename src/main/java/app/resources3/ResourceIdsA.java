package app.resources3;

/**
 * Colours of the online invitation's snackbars, each pointing at the app's R.
 */
public final class ResourceIdsA {
    public static int snackbarText = net.wellavik.launcher.R.color.snackbar_text;
    public static int snackbarBackground = net.wellavik.launcher.R.color.snackbar_background;
    public static int errorBackground = net.wellavik.launcher.R.color.snackbar_error_background;
    public static int successBackground = net.wellavik.launcher.R.color.home_snackbar_success_background;
}
