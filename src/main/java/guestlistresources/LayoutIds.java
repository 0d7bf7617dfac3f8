package guestlistresources;

/**
 * Layouts of the move-to-table list rows, each pointing at the app's R.
 */
public final class LayoutIds {
    public static int titleItem = net.wellavik.launcher.R.layout.guests_move_table_title;
    public static int tableItem = net.wellavik.launcher.R.layout.guests_move_table_item;
    public static int lastTableItem = net.wellavik.launcher.R.layout.guests_move_table_last_item;
    public static int placeholderItem = net.wellavik.launcher.R.layout.guests_move_table_placeholder;
}
