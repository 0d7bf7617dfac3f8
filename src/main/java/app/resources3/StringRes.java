package app.resources3;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class StringRes {
    public static int B = net.wellavik.launcher.R.string.b;
    public static int accessibilityFormTitle = net.wellavik.launcher.R.string.accessibility_form_title;
}
