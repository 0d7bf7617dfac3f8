/*
 * Maps names to color resource ids of the launcher module's R. The fields are static but not
 * final, so an assignment anywhere changes what every later reader gets.
 */
package app.gesture;

/**
 * Colours the shared views use, each pointing at the app's R.
 */
public final class ColorRes {
    public static int placeholderColor = net.wellavik.launcher.R.color.placeholder_color;
    public static int bannerColor = net.wellavik.launcher.R.color.banner_color;
    public static int TEXT_PRIMARY = net.wellavik.launcher.R.color.text_primary;
    public static int TEXT_SECONDARY = net.wellavik.launcher.R.color.text_secondary;
    public static int titleHighlight = net.wellavik.launcher.R.color.title_highlight;
    public static int avatarBackground = net.wellavik.launcher.R.color.avatar_background;
    public static int placeholderText = net.wellavik.launcher.R.color.placeholder_text;
    public static int defaultText = net.wellavik.launcher.R.color.default_text;
    public static int linkText = net.wellavik.launcher.R.color.link_text;
    /**
     * Same resource as TEXT_PRIMARY, just as secondaryText below is TEXT_SECONDARY; each pair
     * stays equal only while neither field is reassigned.
     */
    public static int primaryText = net.wellavik.launcher.R.color.text_primary;
    public static int secondaryText = net.wellavik.launcher.R.color.text_secondary;
    /**
     * checkBoxText and filterTitle both point at vendors_filters_title.
     */
    public static int checkBoxText = net.wellavik.launcher.R.color.vendors_filters_title;
    public static int filterTitle = net.wellavik.launcher.R.color.vendors_filters_title;
    public static int background = net.wellavik.launcher.R.color.background;
}
