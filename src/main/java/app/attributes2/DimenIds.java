/*
 * Each field holds a dimension resource id, not a size, so a caller converts it through Resources,
 * for example with getDimensionPixelSize, which applies the display density.
 */
package app.attributes2;

/**
 * Dimensions of the inbox home screen, each pointing at the app's R.
 */
public final class DimenIds {
    public static int bottomBarHeight = net.wellavik.launcher.R.dimen.inbox_home_bottom_bar_height;
    public static int padding = net.wellavik.launcher.R.dimen.inbox_home_padding;
    public static int paddingDefault = net.wellavik.launcher.R.dimen.inbox_home_padding_default;
    public static int snackbarMargin = net.wellavik.launcher.R.dimen.inbox_home_snackbar_margin;
    /**
     * From here on the ids come from the inbox conversation dimensions, not the inbox home ones.
     */
    public static int attachmentSpacing = net.wellavik.launcher.R.dimen.inbox_conversation_attachment_spacing;
    public static int bottomContainerHeight = net.wellavik.launcher.R.dimen.inbox_conversation_bottom_container_height;
    public static int sideMargin = net.wellavik.launcher.R.dimen.inbox_conversation_side_margin;
    public static int bubbleElevation = net.wellavik.launcher.R.dimen.inbox_conversation_bubble_elevation;
}
