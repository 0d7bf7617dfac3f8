package resources;

/**
 * Layouts the guest selector inflates, each pointing at the app's R.
 */
public final class LayoutRes {
    public static int pop_up_list_screen = net.wellavik.launcher.R.layout.pop_up_list_screen;
}
