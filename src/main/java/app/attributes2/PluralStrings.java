package app.attributes2;

/** Plural ids of the inbox screens. */
public final class PluralStrings {
    public static int UNREAD_COUNT = net.wellavik.launcher.R.plurals.inbox_unread_count;
}
