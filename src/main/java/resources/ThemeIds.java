package resources;

/**
 * Theme ids the dialogs are built with, each pointing at the app's R.
 */
public final class ThemeIds {
    public static int chatDialog = net.wellavik.launcher.R.style.ChatDialog;
    public static int dialogTheme = net.wellavik.launcher.R.style.ExpenseDialog;
}
