package app.resources3;

/**
 * Layout ids the guest list holders use, each pointing at the app's R.
 */
public final class Layouts {
    public static int add_guests = net.wellavik.launcher.R.layout.add_guests;
    public static int event_detail_header = net.wellavik.launcher.R.layout.event_detail_header;
    public static int guest_event_list = net.wellavik.launcher.R.layout.guest_event_list;
    public static int title_action = net.wellavik.launcher.R.layout.title_action;
}
