package app.resources;

/**
 * Integer ids of the vendors list's cards, each pointing at the app's R.
 */
public final class IntegerResIds {
    public static int summaryMaxLines = net.wellavik.launcher.R.integer.vendors_summary_max_lines;
}
