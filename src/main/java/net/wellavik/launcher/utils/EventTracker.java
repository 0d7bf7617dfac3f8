package net.wellavik.launcher.utils;

import android.util.Log;

/**
 * The legacy screens' analytics events (category, action, label), written to the log.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("LauncherUsersAndroid", "event: " + category + " / " + action + " / " + label);
    }

    public static void trackGalleryPosition(int position) {
        trackEvent("gallery", "position", String.valueOf(position));
    }

    /** Whether the app may use the location, once it has been asked. */
    public static void trackLocationState() {
        boolean granted = AppState.context != null && androidx.core.content.ContextCompat.checkSelfPermission(AppState.context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        trackEvent("geolocation", granted ? "granted" : "denied", null);
    }
}
