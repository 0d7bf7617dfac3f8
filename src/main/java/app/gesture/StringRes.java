/*
 * Maps names to resource ids of the launcher module's R as static, non-final ints.
 */
package app.gesture;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class StringRes {
    public static int itemText = net.wellavik.launcher.R.string.item_text;
    public static int itemTextSelected = net.wellavik.launcher.R.string.item_text_selected;
    /**
     * From here on the ids are R.style values, not strings, so they go where a style id is
     * expected. selectedText and unselectedText equal StyleRes.selectedTitle and unselectedTitle.
     */
    public static int bottomSheetDialogTheme = net.wellavik.launcher.R.style.Theme_MaterialComponents_Light_BottomSheetDialog;
    public static int selectedText = net.wellavik.launcher.R.style.VendorsFiltersTitleSelected;
    public static int unselectedText = net.wellavik.launcher.R.style.VendorsFiltersTitle;
    public static int fullScreenDialog = net.wellavik.launcher.R.style.dialog_theme;
    public static int enterAnimation = net.wellavik.launcher.R.style.vertical_dialog_animation;
    public static int defaultAnimation = net.wellavik.launcher.R.style.dialog_animation;
}
