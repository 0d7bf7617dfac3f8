package app.attributes2;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class AccessibilityStrings {
    public static int buttonEnabledState = net.wellavik.launcher.R.string.button_enabled_state;
    public static int buttonDisabledSuffix = net.wellavik.launcher.R.string.button_disabled_suffix;
    public static int textWithDescription = net.wellavik.launcher.R.string.text_with_description;
    public static int textWithoutDescription = net.wellavik.launcher.R.string.text_without_description;
    public static int textViewAccessibilityInfo = net.wellavik.launcher.R.string.text_view_accessibility_info;
    public static int viewAccessibilityInfo = net.wellavik.launcher.R.string.view_accessibility_info;
    public static int updateAppTitle = net.wellavik.launcher.R.string.update_app_title;
    public static int updateAppMessage = net.wellavik.launcher.R.string.update_app_message;
    public static int updateAppButton = net.wellavik.launcher.R.string.update_app_button;
    public static int close = net.wellavik.launcher.R.string.update_app_close;
    public static int U = net.wellavik.launcher.R.string.friend_item_accessibility_info;
    public static int markedAsBookedLabel = net.wellavik.launcher.R.string.inbox_marked_as_booked;
    public static int notAGoodFitLabel = net.wellavik.launcher.R.string.inbox_not_a_good_fit;
    public static int sendingLabel = net.wellavik.launcher.R.string.inbox_sending_message;
}
