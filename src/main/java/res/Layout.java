package res;

/**
 * Layouts the shared views use, each pointing at the app's R.
 */
public final class Layout {
    public static int price_view = net.wellavik.launcher.R.layout.price_view;
}
