/*
 * Maps names used by the guest list's sheets to style ids from the app's R.
 */
package app.resources3;

/**
 * Styles the guest list's sheets use, each pointing at the app's R.
 */
public final class StyleRes {
    public static int shareBottomSheet = net.wellavik.launcher.R.style.BottomSheetDialogTheme;
    public static int guest_selector_dialog = net.wellavik.launcher.R.style.GuestSelectorDialog;
    /**
     * fullScreenDialog and dialogStyle point at the same style, so they hold equal values.
     */
    public static int fullScreenDialog = net.wellavik.launcher.R.style.FullScreenDialogStyle;
    public static int dialogStyle = net.wellavik.launcher.R.style.FullScreenDialogStyle;
    public static int linkText = net.wellavik.launcher.R.style.RsvpInvitationLink;
    public static int linkTextDisabled = net.wellavik.launcher.R.style.RsvpInvitationLinkDisabled;
    /**
     * A different style from the two above: GPFullScreenDialogStyle, the same one
     * DeepLinkActions.THEME uses.
     */
    public static int FULLSCREEN_DIALOG_THEME = net.wellavik.launcher.R.style.GPFullScreenDialogStyle;
    public static int noEmailText = net.wellavik.launcher.R.style.GuestSelectionNoEmailText;
    public static int emailText = net.wellavik.launcher.R.style.GuestSelectionEmailText;
}
