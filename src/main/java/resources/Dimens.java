package resources;

/**
 * Dimensions the countdown widgets use, each pointing at the app's R.
 */
public final class Dimens {
    public static int imageSize = net.wellavik.launcher.R.dimen.widget_image_size;
    public static int imageCornerRadius = net.wellavik.launcher.R.dimen.widget_image_corner_radius;
}
