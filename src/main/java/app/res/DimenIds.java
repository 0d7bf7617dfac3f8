/*
 * Maps the home card dimension ids from R into static fields; the fields are not final, so callers
 * read them at run time instead of inlining a constant.
 */
package app.res;

/**
 * Dimension ids of the home screen cards.
 */
public final class DimenIds {
    public static int contentOffset = net.wellavik.launcher.R.dimen.home_card_content_offset;
    /**
     * Reads the review-app content offset dimension.
     */
    public static int closeButtonSize = net.wellavik.launcher.R.dimen.home_review_app_content_offset;
    public static int skeletonOffset = net.wellavik.launcher.R.dimen.my_vendors_skeleton_offset;
    public static int STACKX_courses_l_padding_top_content = net.wellavik.launcher.R.dimen.home_community_content_offset;
    public static int STACKX_courses_m_padding_right_label = net.wellavik.launcher.R.dimen.home_community_spacing;
}
