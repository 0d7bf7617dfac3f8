package resources;

/**
 * Plurals the countdown widgets show, each pointing at the app's R.
 */
public final class Plurals {
    public static int days = net.wellavik.launcher.R.plurals.widget_days;
    public static int daysSinceWedding = net.wellavik.launcher.R.plurals.widget_days_since_wedding;
    public static int daysUntilWedding = net.wellavik.launcher.R.plurals.widget_days_until_wedding;
    public static int hours = net.wellavik.launcher.R.plurals.widget_hours;
    public static int months = net.wellavik.launcher.R.plurals.widget_months;
}
