/*
 * Maps names to image resource ids of the launcher module's R. The first nine are drawables and
 * the rest are mipmaps. The fields are static but not final, so a reassignment is seen by every
 * later reader.
 */
package app.gesture;

/**
 * Drawables the shared views use, each pointing at the app's R.
 */
public final class DrawableIds {
    public static int coverDrawable = net.wellavik.launcher.R.drawable.cover_drawable;
    public static int offerPlaceholder = net.wellavik.launcher.R.drawable.offer_placeholder;
    /**
     * ICON_ON and ICON_OFF form an on/off pair, as do the filter enabled and disabled icons below.
     */
    public static int ICON_ON = net.wellavik.launcher.R.drawable.icon_on;
    public static int ICON_OFF = net.wellavik.launcher.R.drawable.icon_off;
    public static int PLACEHOLDER = net.wellavik.launcher.R.drawable.placeholder;
    public static int imagePlaceholder = net.wellavik.launcher.R.drawable.image_placeholder;
    public static int filterEnabledIcon = net.wellavik.launcher.R.drawable.filter_enabled_icon;
    public static int filterDisabledIcon = net.wellavik.launcher.R.drawable.filter_disabled_icon;
    public static int websiteIcon = net.wellavik.launcher.R.drawable.website_icon;
    /**
     * From here on the ids are mipmaps; vendor points at ic_margin rather than at an ic_nav_ icon
     * like its neighbours.
     */
    public static int guestList = net.wellavik.launcher.R.mipmap.ic_nav_guest_list;
    public static int budget = net.wellavik.launcher.R.mipmap.ic_nav_budget;
    public static int vendor = net.wellavik.launcher.R.mipmap.ic_margin;
    public static int website = net.wellavik.launcher.R.mipmap.ic_nav_website;
    public static int checklist = net.wellavik.launcher.R.mipmap.ic_nav_checklist;
    public static int fallback = net.wellavik.launcher.R.mipmap.ic_nav_default;
}
