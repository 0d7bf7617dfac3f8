/*
 * Public static int layout identifiers: most are fixed literals, and three are copied from the R
 * class. None is final, so callers read the current field value on each access, and any code can
 * overwrite it.
 */
package app.resources2;

public final class LayoutIds {
    public static int layout_7f0d0023 = 2131558435;
    public static int layout_7f0d0038 = 2131558456;
    public static int layout_7f0d0132 = 2131558706;
    public static int layout_7f0d0280 = 2131559040;
    public static int layout_7f0d0281 = 2131559041;
    public static int layout_7f0d0282 = 2131559042;
    public static int layout_7f0d0283 = 2131559043;
    public static int layout_7f0d0284 = 2131559044;
    public static int layout_7f0d0285 = 2131559045;
    public static int layout_7f0d02b3 = 2131559091;
    public static int layout_7f0d02b4 = 2131559092;
    public static int layout_7f0d02bd = 2131559101;
    public static int layout_7f0d02be = 2131559102;
    public static int layout_7f0d02c3 = 2131559107;
    public static int layout_7f0d02c9 = 2131559113;
    public static int layout_7f0d02ca = 2131559114;
    /**
     * These three take their values from the R class when this class is initialized. They follow
     * whatever that class holds instead of a fixed literal, and a later change to the R field does
     * not reach them.
     */
    public static int onboarding = net.wellavik.launcher.R.layout.onboarding;
    public static int pagerStepperLayout = net.wellavik.launcher.R.layout.pager_stepper_layout;
    public static int textItemLayout = net.wellavik.launcher.R.layout.text_item_layout;
}
