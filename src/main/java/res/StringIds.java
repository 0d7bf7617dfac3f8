package res;

/**
 * Strings of the guest analytics header, each pointing at the app's R.
 */
public final class StringIds {
    public static int settingsContentDescription = net.wellavik.launcher.R.string.guests_analytics_settings_description;
}
