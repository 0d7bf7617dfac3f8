package res;

/**
 * Views the survey screens look up, each pointing at the app's R.
 */
public final class Id {
    public static int micro_nps_recycler = net.wellavik.launcher.R.id.micro_nps_recycler;
    public static int micro_nps_label_left = net.wellavik.launcher.R.id.micro_nps_label_left;
    public static int micro_nps_label_right = net.wellavik.launcher.R.id.micro_nps_label_right;
    public static int micro_nps_horizontal_label = net.wellavik.launcher.R.id.micro_nps_horizontal_label;
    public static int micro_nps_vertical_label = net.wellavik.launcher.R.id.micro_nps_vertical_label;
}
