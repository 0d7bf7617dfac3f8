package app.resources;

/**
 * The texts of the related expense sheet, each pointing at the app's R.
 */
public final class StringRes {
    public static int accessibilityTitle = net.wellavik.launcher.R.string.related_expense_accessibility_title;
}
