package res;

/**
 * Drawables the shared views use, each pointing at the app's R.
 */
public final class DrawableIds {
    public static int ic_expanded = net.wellavik.launcher.R.drawable.ic_expanded;
    public static int ic_collapsed = net.wellavik.launcher.R.drawable.ic_collapsed;
    public static int snackbarIcon = net.wellavik.launcher.R.drawable.ic_check_circle;
}
