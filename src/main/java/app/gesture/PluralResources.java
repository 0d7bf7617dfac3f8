package app.gesture;

/**
 * Plurals the shared views use, each pointing at the app's R.
 */
public final class PluralResources {
    public static int city = net.wellavik.launcher.R.plurals.city;
    public static int guests = net.wellavik.launcher.R.plurals.guests;
    public static int date = net.wellavik.launcher.R.plurals.date;
    public static int budget = net.wellavik.launcher.R.plurals.budget;
    public static int days = net.wellavik.launcher.R.plurals.home_days;
}
