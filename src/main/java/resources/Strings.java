package resources;

/**
 * Strings the countdown widgets show, each pointing at the app's R.
 */
public final class Strings {
    public static int defaultTitle = net.wellavik.launcher.R.string.widget_default_title;
    public static int dateLinePrompt = net.wellavik.launcher.R.string.widget_date_line_prompt;
    public static int smallMarriedTitle = net.wellavik.launcher.R.string.widget_small_married_title;
    public static int mediumMarriedTitle = net.wellavik.launcher.R.string.widget_medium_married_title;
}
