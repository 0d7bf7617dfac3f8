package app.gesture;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class PluralResources {
    public static int city = net.wellavik.launcher.R.string.city;
    public static int guests = net.wellavik.launcher.R.string.guests;
    public static int date = net.wellavik.launcher.R.string.date;
    public static int budget = net.wellavik.launcher.R.string.budget;
    public static int days = net.wellavik.launcher.R.plurals.home_days;
}
