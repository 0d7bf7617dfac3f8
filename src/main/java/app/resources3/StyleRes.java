package app.resources3;

/**
 * Styles the guest list's sheets use, each pointing at the app's R.
 */
public final class StyleRes {
    public static int shareBottomSheet = net.wellavik.launcher.R.style.BottomSheetDialogTheme;
    public static int guest_selector_dialog = net.wellavik.launcher.R.style.GuestSelectorDialog;
    public static int FULLSCREEN_DIALOG_THEME = net.wellavik.launcher.R.style.GPFullScreenDialogStyle;
}
