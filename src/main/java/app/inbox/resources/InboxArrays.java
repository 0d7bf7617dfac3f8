package app.inbox.resources;

/** String arrays of the inbox conversation screen, each pointing at the app's R. */
public final class InboxArrays {
    public static int attachOptions = net.wellavik.launcher.R.array.inbox_conversation_attach_options;
}
