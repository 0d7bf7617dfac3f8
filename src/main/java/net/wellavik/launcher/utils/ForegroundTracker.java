package net.wellavik.launcher.utils;

import android.app.Activity;

/**
 * Whether the legacy main screen is in the foreground, and which activity it is.
 */
public class ForegroundTracker {
    public static Activity activity;
    public static boolean foreground;

    public static void setForeground(Activity current, Boolean isForeground) {
        if (current != null) {
            activity = current;
        }
        foreground = isForeground;
    }
}
