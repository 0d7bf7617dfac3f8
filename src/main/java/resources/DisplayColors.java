package resources;

/**
 * Colours the onboarding screens' highlighted links use, each pointing at the app's R.
 */
public final class DisplayColors {
    public static int accent = net.wellavik.launcher.R.color.color_primary;
    public static int boldColor = net.wellavik.launcher.R.color.color_primary;
    public static int loginHighlightColor = net.wellavik.launcher.R.color.color_primary;
}
