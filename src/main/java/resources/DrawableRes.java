package resources;

/**
 * Drawables the guest selector shows, each pointing at the app's R.
 */
public final class DrawableRes {
    public static int ic_move = net.wellavik.launcher.R.drawable.guests_selector_move;
    public static int ic_status = net.wellavik.launcher.R.drawable.guests_selector_status;
    public static int ic_delete = net.wellavik.launcher.R.drawable.guests_selector_delete;
    public static int ic_navigation = net.wellavik.launcher.R.drawable.close_icon;
}
