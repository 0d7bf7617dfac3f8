package app.sharedresources;

/**
 * Texts of the dialog that asks before deleting a table, each pointing at the app's R.
 */
public final class SharedStrings {
    public static int discardDialogTitle = net.wellavik.launcher.R.string.delete_table_title;
    public static int discardDialogMessage = net.wellavik.launcher.R.string.delete_table_message;
    public static int cancel = net.wellavik.launcher.R.string.tables_cancel;
    public static int discardConfirm = net.wellavik.launcher.R.string.delete_table_confirm;
}
