package resources;

/**
 * Font ids of the checklist screens, each pointing at the app's R.
 */
public final class FontRes {
    public static int titleFont = net.wellavik.launcher.R.font.title_font;
    public static int userNameFont = net.wellavik.launcher.R.font.proximanovasemibold;
    public static int vendorFont = net.wellavik.launcher.R.font.proximanovasemibold;
    public static int defaultFont = net.wellavik.launcher.R.font.proximanovaregular;
}
