/*
 * Holds sixteen lettered literal ids and five ids copied from R at class initialization. Three of
 * those five come from R.dimen and two from R.drawable.
 */
package app.res;

public final class DrawableIds {
    public static int drawableLowerA = 2131165489;
    /**
     * drawableLowerB through drawableLowerO are fourteen consecutive values, 2131165531 to
     * 2131165544.
     */
    public static int drawableLowerB = 2131165531;
    public static int drawableLowerC = 2131165532;
    public static int drawableLowerD = 2131165533;
    public static int drawableLowerE = 2131165534;
    public static int drawableLowerF = 2131165535;
    public static int drawableLowerG = 2131165536;
    public static int drawableLowerH = 2131165537;
    public static int drawableLowerI = 2131165538;
    public static int drawableLowerJ = 2131165539;
    public static int drawableLowerK = 2131165540;
    public static int drawableLowerL = 2131165541;
    public static int drawableLowerM = 2131165542;
    public static int drawableLowerN = 2131165543;
    public static int drawableLowerO = 2131165544;
    public static int drawableLowerP = 2131166237;
    /**
     * These three are R.dimen ids, so they belong in dimension lookups such as
     * getDimensionPixelSize, not in drawable lookups.
     */
    public static int sectionContentOffset = net.wellavik.launcher.R.dimen.section_content_offset;
    public static int cardCornerRadius = net.wellavik.launcher.R.dimen.card_corner_radius;
    public static int itemSpacing = net.wellavik.launcher.R.dimen.item_spacing;
    public static int ic_social_share = net.wellavik.launcher.R.drawable.ic_social_share;
    public static int menuIcon = net.wellavik.launcher.R.drawable.ic_guest_menu;
}
