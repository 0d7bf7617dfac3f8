// Stand-in for the Comscore analytics SDK (no registry serves it): only the members the app calls.
// It keeps the configuration in memory and sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    private static boolean started;

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        started = true;
    }

    public static void notifyHiddenEvent() {
    }
}
