/*
 * Each field is a plurals resource id: text comes from Resources.getQuantityString(id, count,
 * args), where the count only chooses the quantity form and must be repeated among the args if the
 * string shows the number. In English a count of 1 picks the one form and 3 picks the other form.
 */
package app.attributes2;

/**
 * Plurals of the inbox home screen, each pointing at the app's R.
 */
public final class PluralIds {
    public static int archive = net.wellavik.launcher.R.plurals.inbox_home_archive;
    public static int delete = net.wellavik.launcher.R.plurals.inbox_home_delete;
    public static int loadFailure = net.wellavik.launcher.R.plurals.inbox_home_load_failure;
    public static int refreshFailure = net.wellavik.launcher.R.plurals.inbox_home_refresh_failure;
    public static int reload = net.wellavik.launcher.R.plurals.inbox_home_reload;
    public static int removeCount = net.wellavik.launcher.R.plurals.inbox_home_remove_count;
    public static int saveFailure = net.wellavik.launcher.R.plurals.inbox_home_save_failure;
    public static int selected = net.wellavik.launcher.R.plurals.inbox_home_selected;
    public static int sync = net.wellavik.launcher.R.plurals.inbox_home_sync;
    public static int syncFailure = net.wellavik.launcher.R.plurals.inbox_home_sync_failure;
    public static int syncPending = net.wellavik.launcher.R.plurals.inbox_home_sync_pending;
}
