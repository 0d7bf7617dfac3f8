package resources;

/**
 * Colour ids the screens look up, each pointing at the app's R.
 */
public final class ColorResIds {
    public static int dotsColor = net.wellavik.launcher.R.color.entry_dots_color;
}
