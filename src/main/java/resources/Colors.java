package resources;

/**
 * Colours the shared views use, each pointing at the app's R.
 */
public final class Colors {
    public static int Grey500 = net.wellavik.launcher.R.color.grey500;
    public static int Grey200 = net.wellavik.launcher.R.color.grey200;
}
