package app.attributes2;

/** Drawable ids of the inbox screens. */
public final class InboxDrawables {
    public static int bookedIcon = net.wellavik.launcher.R.drawable.inbox_booked;
    public static int notAGoodFitIcon = net.wellavik.launcher.R.drawable.inbox_not_a_good_fit;
}
