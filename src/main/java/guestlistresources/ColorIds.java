package guestlistresources;

/**
 * Colours of the move-to-table list rows, each pointing at the app's R.
 */
public final class ColorIds {
    public static int seatsAvailable = net.wellavik.launcher.R.color.guests_move_table_seats_available;
}
