/*
 * Each static field holds a colour resource id from the app's R, not a colour value, so a caller
 * still resolves it through a Context or Resources. The fields are not final, so they are read at
 * run time and cannot serve as switch case labels or annotation arguments.
 */
package app.attributes2;

/** Colour ids of the inbox screens. */
public final class ColorTokens {
    public static int inProgress = net.wellavik.launcher.R.color.inbox_upload_in_progress;
    public static int completed = net.wellavik.launcher.R.color.inbox_upload_completed;
    public static int errorBackground = net.wellavik.launcher.R.color.inbox_home_error_background;
    public static int iconTint = net.wellavik.launcher.R.color.inbox_home_icon_tint;
    public static int snackbarText = net.wellavik.launcher.R.color.inbox_home_snackbar_text;
    public static int successBackground = net.wellavik.launcher.R.color.inbox_home_success_background;
    /**
     * From here on the ids come from the inbox conversation colours; the ones above come from the
     * upload and inbox home groups.
     */
    public static int snackbarBackground = net.wellavik.launcher.R.color.inbox_conversation_snackbar_background;
    public static int errorText = net.wellavik.launcher.R.color.inbox_conversation_error_text;
    public static int successText = net.wellavik.launcher.R.color.inbox_conversation_success_text;
    public static int senderBubble = net.wellavik.launcher.R.color.inbox_conversation_bubble_sender;
    public static int receiverBubble = net.wellavik.launcher.R.color.inbox_conversation_bubble_receiver;
    public static int receiverText = net.wellavik.launcher.R.color.inbox_conversation_text_receiver;
}
