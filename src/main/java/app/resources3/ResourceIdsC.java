/*
 * Maps table picker names to drawable ids from the app's R, copied when the class initializes.
 */
package app.resources3;

/**
 * Drawables of the table picker, each pointing at the app's R.
 */
public final class ResourceIdsC {
    /**
     * Five table icons follow, one per table shape named in its field, with the generic icon last.
     */
    public static int roundTableIcon = net.wellavik.launcher.R.drawable.ic_table_round;
    public static int squareTableIcon = net.wellavik.launcher.R.drawable.ic_table_square;
    public static int rectangularTableIcon = net.wellavik.launcher.R.drawable.ic_table_rectangular;
    public static int rectangularOneSideTableIcon = net.wellavik.launcher.R.drawable.ic_table_rectangular_one_side;
    public static int genericTableIcon = net.wellavik.launcher.R.drawable.ic_table_generic;
    /**
     * The dining table has a plain and a selected drawable, two separate ids.
     */
    public static int ic_dining_table = net.wellavik.launcher.R.drawable.ic_dining_table;
    public static int ic_dining_table_selected = net.wellavik.launcher.R.drawable.ic_dining_table_selected;
    public static int successIcon = net.wellavik.launcher.R.drawable.ic_toast_success;
    public static int coverPlaceholder = net.wellavik.launcher.R.drawable.cover_drawable;
}
