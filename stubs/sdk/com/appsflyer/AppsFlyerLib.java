// Stand-in for the AppsFlyer attribution SDK (no registry serves it): only the members the app calls.
// It keeps the started/stopped state and the logged events in memory and sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final List<String> loggedEvents = new ArrayList<>();
    private String devKey;
    private String customerUserId;
    private boolean started;
    private boolean stopped;
    private String uninstallToken;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void start(Context context) {
        if (!stopped) started = true;
    }

    public void stop(boolean shouldStop, Context context) {
        stopped = shouldStop;
        if (shouldStop) started = false;
    }

    public void logEvent(Context context, String eventName, Map<String, ?> eventValues) {
        if (started) loggedEvents.add(eventName);
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    /** The events logged while started, for a reader of what the app sent. */
    public List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
