/*
 * Holds colour ids from R under shorter names, as non-final static ints, gathered from entry,
 * message, toolbar and notification colours.
 */
package resources;

/**
 * Colour ids the screens look up, each pointing at the app's R.
 */
public final class ColorResIds {
    public static int dotsColor = net.wellavik.launcher.R.color.entry_dots_color;
    /**
     * The unread marker and background sit beside a separate read background, each its own R
     * colour.
     */
    public static int unreadMarker = net.wellavik.launcher.R.color.message_unread_marker;
    public static int unreadBackground = net.wellavik.launcher.R.color.message_unread_background;
    public static int readBackground = net.wellavik.launcher.R.color.message_read_background;
    public static int plusIconTint = net.wellavik.launcher.R.color.toolbar_plus_icon_tint;
    public static int defaultIconTint = net.wellavik.launcher.R.color.toolbar_icon_tint;
    public static int notificationColor = net.wellavik.launcher.R.color.notification_color;
}
