package app.res;

/**
 * Plurals of the home countdown's time fields, each pointing at the app's R.
 */
public final class PluralIds {
    public static int days = net.wellavik.launcher.R.plurals.home_days;
    public static int hours = net.wellavik.launcher.R.plurals.widget_hours;
    public static int minutes = net.wellavik.launcher.R.plurals.home_minutes;
    public static int seconds = net.wellavik.launcher.R.plurals.home_seconds;
}
