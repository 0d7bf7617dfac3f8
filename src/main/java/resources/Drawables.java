package resources;

/**
 * Drawables the countdown widgets show, each pointing at the app's R.
 */
public final class Drawables {
    public static int photoPlaceholder = net.wellavik.launcher.R.drawable.widget_photo_placeholder;
}
