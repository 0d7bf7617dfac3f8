package app.res;

/**
 * Dimension ids of the home screen cards.
 */
public final class DimenIds {
    public static int contentOffset = net.wellavik.launcher.R.dimen.home_card_content_offset;
}
