/*
 * Maps names to dimension resource ids of the launcher module's R as static, non-final ints, so
 * any reassignment is seen by every later reader.
 */
package app.gesture;

/**
 * Dimensions the shared views use, each pointing at the app's R.
 */
public final class Dimens {
    public static int bottomMarginDefault = net.wellavik.launcher.R.dimen.bottom_margin_default;
    public static int bottomMarginAlternative = net.wellavik.launcher.R.dimen.bottom_margin_alternative;
    /**
     * defaultMarginBias and customMarginBias form a pair, as do the two bottom margins above.
     */
    public static int defaultMarginBias = net.wellavik.launcher.R.dimen.default_margin_bias;
    public static int customMarginBias = net.wellavik.launcher.R.dimen.custom_margin_bias;
    public static int childOffset = net.wellavik.launcher.R.dimen.menu_child_offset;
    public static int itemSpacing = net.wellavik.launcher.R.dimen.item_spacing;
    public static int dividerTopMargin = net.wellavik.launcher.R.dimen.vendors_filters_divider_top;
}
