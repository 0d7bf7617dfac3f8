/*
 * Exposes plural resource IDs as static fields that callers read without an instance. A caller
 * passes one with a count to Resources.getQuantityString, which picks the wording form for that
 * number, for example 1 versus 3.
 */
package app.inbox.resources;

/** Plurals of the inbox conversation screen, each pointing at the app's R. */
public final class InboxPlurals {
    public static int conversationDeleted = net.wellavik.launcher.R.plurals.inbox_conversation_deleted;
    public static int conversationArchived = net.wellavik.launcher.R.plurals.inbox_conversation_archived;
    public static int conversationStateChanged = net.wellavik.launcher.R.plurals.inbox_conversation_state_changed;
    public static int fileTooBig = net.wellavik.launcher.R.plurals.inbox_conversation_file_too_big;
    public static int tooManyFiles = net.wellavik.launcher.R.plurals.inbox_conversation_too_many_files;
    public static int fileTypeNotAllowed = net.wellavik.launcher.R.plurals.inbox_conversation_file_type_not_allowed;
}
