/*
 * Holds ids for color lookups: sixteen lettered fields with literal values, and the rest copied
 * from R.color when the class is first initialized. None of the fields is final, so none is a
 * compile-time constant. None can serve as a switch case label, and code anywhere may reassign
 * one, which changes what every later reader sees.
 */
package app.res;

public final class ColorIds {
    /**
     * Lettered values rise from A to P, 2131099715 up to 2131100591, so lettered order matches
     * numeric order.
     */
    public static int colorLowerA = 2131099715;
    public static int colorLowerB = 2131099730;
    public static int colorLowerC = 2131099736;
    public static int colorLowerD = 2131099739;
    public static int colorLowerE = 2131099741;
    public static int colorLowerF = 2131099751;
    public static int colorLowerG = 2131099752;
    public static int colorLowerH = 2131099754;
    public static int colorLowerI = 2131099755;
    public static int colorLowerJ = 2131099762;
    public static int colorLowerK = 2131099772;
    public static int colorLowerL = 2131099778;
    public static int colorLowerM = 2131099799;
    public static int colorLowerN = 2131099812;
    public static int colorLowerO = 2131099904;
    public static int colorLowerP = 2131100591;
    public static int toastBackground = net.wellavik.launcher.R.color.toast_background;
    public static int toastContent = net.wellavik.launcher.R.color.toast_content;
    public static int defaultProgress = net.wellavik.launcher.R.color.guests_default_progress;
    public static int addVendorTint = net.wellavik.launcher.R.color.my_vendors_add_tint;
    public static int hiredVendorTint = net.wellavik.launcher.R.color.my_vendors_hired_tint;
    public static int UBIX_feedcard_color_debate = net.wellavik.launcher.R.color.home_feedcard_debate;
    public static int UBIX_feedcard_color_article = net.wellavik.launcher.R.color.home_feedcard_article;
    public static int snackbarText = net.wellavik.launcher.R.color.snackbar_text;
    public static int snackbarBackground = net.wellavik.launcher.R.color.home_snackbar_background;
    public static int snackbarSuccessBackground = net.wellavik.launcher.R.color.home_snackbar_success_background;
    public static int actionIcon = net.wellavik.launcher.R.color.home_countdown_action_icon;
    public static int actionBackground = net.wellavik.launcher.R.color.home_countdown_action_background;
    public static int linkText = net.wellavik.launcher.R.color.event_detail_link_text;
    public static int dateText = net.wellavik.launcher.R.color.event_detail_date_text;
    public static int venueText = net.wellavik.launcher.R.color.event_detail_venue_text;
    /**
     * ColorIds.avatarPlaceholder and MipmapIds.avatarPlaceholder copy the same R name,
     * event_detail_avatar_placeholder, from different resource types, color and mipmap. Callers
     * must qualify by class and pass each to the lookup for its own type.
     */
    public static int avatarPlaceholder = net.wellavik.launcher.R.color.event_detail_avatar_placeholder;
}
