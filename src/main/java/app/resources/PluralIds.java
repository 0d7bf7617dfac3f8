package app.resources;

/**
 * Plurals the guest analytics use, each pointing at the app's R.
 */
public final class PluralIds {
    public static int countLabel = net.wellavik.launcher.R.plurals.guests_count_label;
    public static int selectedGuests = net.wellavik.launcher.R.plurals.guests_add_selected;
}
