package resources;

/**
 * Layouts the guest selector inflates, each pointing at the app's R.
 */
public final class LayoutRes {
    public static int pop_up_list_screen = net.wellavik.launcher.R.layout.pop_up_list_screen;
    public static int ANALYTICS_SCREEN = net.wellavik.launcher.R.layout.guests_analytics_screen;
    public static int dialogSendInvitation = net.wellavik.launcher.R.layout.dialog_send_invitation;
}
