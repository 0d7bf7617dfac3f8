/*
 * Each field holds a drawable resource id that callers pass to APIs such as setImageResource or
 * AppCompatResources.getDrawable. Being non-final static fields, the values are read at run time
 * rather than inlined into callers.
 */
package app.attributes2;

/** Drawable ids of the inbox screens. */
public final class InboxDrawables {
    public static int bookedIcon = net.wellavik.launcher.R.drawable.inbox_booked;
    public static int notAGoodFitIcon = net.wellavik.launcher.R.drawable.inbox_not_a_good_fit;
    /**
     * The ids from here to unread belong to the inbox home drawables; successIcon belongs to the
     * conversation group.
     */
    public static int archive = net.wellavik.launcher.R.drawable.inbox_home_archive;
    public static int back = net.wellavik.launcher.R.drawable.inbox_home_back;
    public static int emptyState = net.wellavik.launcher.R.drawable.inbox_home_empty_state;
    public static int icon = net.wellavik.launcher.R.drawable.inbox_home_icon;
    public static int move = net.wellavik.launcher.R.drawable.inbox_home_move;
    public static int read = net.wellavik.launcher.R.drawable.inbox_home_read;
    public static int remove = net.wellavik.launcher.R.drawable.inbox_home_remove;
    public static int selectSmall = net.wellavik.launcher.R.drawable.inbox_home_select_small;
    public static int unread = net.wellavik.launcher.R.drawable.inbox_home_unread;
    public static int successIcon = net.wellavik.launcher.R.drawable.inbox_conversation_success;
}
