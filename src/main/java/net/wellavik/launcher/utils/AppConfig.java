package net.wellavik.launcher.utils;

import app.endpoints.UrlConfig;

import net.wellavik.launcher.R;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The legacy launcher's constants; the hosts come from the app's UrlConfig.
 */
public class AppConfig {
    public static class Dimens {
        public static final int defaultValue = 0;
        public static final Integer ZERO = 0;
        public static final Integer ONE = 1;
        public static final Integer TWO = 2;
        /** Base and factor of the sizes and counts the screens work out (padding, keyboard margin, taps). */
        public static final Integer BASE = 2;
        public static final Integer FACTOR = 5;
        /** A progress bar's full value. */
        public static final Integer maximum = 100;
        /** Parts of a menu child's left indent and of the keyboard margin. */
        public static final Integer indent = 2;
        public static final Integer margin = 8;
        public static final Integer gap = 4;
        /** Its square is the length of "tel:". */
        public static final Integer prefixFactor = 2;
        public static final Float TAB_ELEVATION = 4f;
        public static final Float actionBarElevation = 4f;
        public static final Float alphaEnabled = 1f;
        public static final Float alphaDisabled = 0.3f;
        public static final Integer tabSize = 6;
        public static final int messagesBadgeThreshold = 0;
        /** The menu tab is the last one. */
        public static final int profileTabOffset = 1;
    }

    public static class DelayConfig {
        public static final Integer BASE = 250;
        /** The window of a second back press. */
        public static final Integer BASE_DELAY = 2000;
        public static final Integer CLICK_DELAY = 1000;
        public static final Integer PAGE_READY_DELAY = 500;
        public static final int animationDuration = 300;
        public static final int pageFinishedDelay = 500;
        public static final int spinnerDelay = 5000;
        public static final Integer fadeIn = 300;
        public static final Integer navigation = 300;
        public static final Integer progress = 300;
    }

    public static class ViewIds {
        public static final Integer galleryTitle = R.id.gallery_title;
        public static final Integer galleryDescription = R.id.gallery_description;
    }

    public static class AnalyticsConfig {
        public static class EventActions {
            public static class Sections {
                /** By tab position. */
                public static final String[] names = {"home", "vendors", "inspiration", "community"};
            }
        }
    }

    public static class Gcm {
        /** The GCM project number; set per build, as the other SDK ids are. */
        public static final String senderId = "";
    }

    public static class Endpoints {
        public static class Server {
            public static final String BASE_URL = ((UrlConfig) get(UrlConfig.class)).webUrl();
        }

        public static class Hosts {
            private static UrlConfig urls() {
                return (UrlConfig) get(UrlConfig.class);
            }

            public static final String DOMAIN = urls().getDomain().split(":")[0];
            public static final String WEB = urls().webHost().split(":")[0];
            public static final String API = urls().apiHost().split(":")[0];
            public static final String REDIRECT = urls().mobileHost().split(":")[0];
        }

        public static class Schemes {
            public static final String APP = ((UrlConfig) get(UrlConfig.class)).appScheme();
        }

        public static class Routes {
            public static class Tabs {
                public static final String VENDORS = "/app_vendors.php";
                public static final String INSPIRATION = "/app_inspiration.php";
                public static final String COMMUNITY = "/app_community.php";
            }
        }

        public static class Pages {
            public static class Geolocation {
                public static final String path = "/app_geolocation.php";
            }
        }

        /** Referers sent with the pages the screens load. */
        public static class Referers {
            public static class Defaults {
                public static final String url = Server.BASE_URL + "/app_menu.php";
            }
        }

        public static class Lead {
            public static class Source {
                public static final String SLIDER = Server.BASE_URL + "/app_slider.php";
            }
        }
    }
}
