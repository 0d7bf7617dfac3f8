package net.wellavik.launcher.utils;

import app.endpoints.UrlConfig;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The legacy launcher's constants; the hosts come from the app's UrlConfig.
 */
public class AppConfig {
    public static class Dimens {
        public static final int defaultValue = 0;
    }

    public static class Gcm {
        /** The GCM project number; set per build, as the other SDK ids are. */
        public static final String senderId = "";
    }

    public static class Endpoints {
        public static class Server {
            public static final String BASE_URL = ((UrlConfig) get(UrlConfig.class)).webUrl();
        }
    }
}
