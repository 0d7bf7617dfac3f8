package app.attributes2;

/** Colour ids of the inbox screens. */
public final class ColorTokens {
    public static int inProgress = net.wellavik.launcher.R.color.inbox_upload_in_progress;
    public static int completed = net.wellavik.launcher.R.color.inbox_upload_completed;
}
