/*
 * Copies view ids from the app's generated R class into public static int fields of the same
 * names. The fields are not final, so each use reads the field at run time and any code could
 * reassign it. Because every line names its R field directly, renaming a view id in a layout stops
 * this file from compiling until the matching line is renamed too.
 */
package res;

/**
 * Views the survey screens look up, each pointing at the app's R.
 */
public final class Id {
    /**
     * The micro_nps ids keep their snake_case R names: a recycler, a left and right label pair,
     * and separate horizontal and vertical label ids.
     */
    public static int micro_nps_recycler = net.wellavik.launcher.R.id.micro_nps_recycler;
    public static int micro_nps_label_left = net.wellavik.launcher.R.id.micro_nps_label_left;
    public static int micro_nps_label_right = net.wellavik.launcher.R.id.micro_nps_label_right;
    public static int micro_nps_horizontal_label = net.wellavik.launcher.R.id.micro_nps_horizontal_label;
    public static int micro_nps_vertical_label = net.wellavik.launcher.R.id.micro_nps_vertical_label;
    /**
     * The smileyScale faces run from most unhappy to most happy, with the LeftText and RightText
     * ids after them.
     */
    public static int smileyScaleExtremelyUnhappy = net.wellavik.launcher.R.id.smileyScaleExtremelyUnhappy;
    public static int smileyScaleUnhappy = net.wellavik.launcher.R.id.smileyScaleUnhappy;
    public static int smileyScaleNeutral = net.wellavik.launcher.R.id.smileyScaleNeutral;
    public static int smileyScaleHappy = net.wellavik.launcher.R.id.smileyScaleHappy;
    public static int smileyScaleExtremelyHappy = net.wellavik.launcher.R.id.smileyScaleExtremelyHappy;
    public static int smileyScaleLeftText = net.wellavik.launcher.R.id.smileyScaleLeftText;
    public static int smileyScaleRightText = net.wellavik.launcher.R.id.smileyScaleRightText;
    /**
     * A second set of five faces uses the smiley prefix with LeftLabel and RightLabel; these are
     * different R ids from the smileyScale set, so code has to use the set its layout declares.
     */
    public static int smileyExtremelyUnsatisfied = net.wellavik.launcher.R.id.smileyExtremelyUnsatisfied;
    public static int smileyUnsatisfied = net.wellavik.launcher.R.id.smileyUnsatisfied;
    public static int smileyNeutral = net.wellavik.launcher.R.id.smileyNeutral;
    public static int smileyHappy = net.wellavik.launcher.R.id.smileyHappy;
    public static int smileyExtremelyHappy = net.wellavik.launcher.R.id.smileyExtremelyHappy;
    public static int smileyLeftLabel = net.wellavik.launcher.R.id.smileyLeftLabel;
    public static int smileyRightLabel = net.wellavik.launcher.R.id.smileyRightLabel;
    /**
     * The submit button and divider exist twice, as default_ ids and as microCta ids, and each is
     * its own R id.
     */
    public static int microCtaContentIntroduction = net.wellavik.launcher.R.id.microCtaContentIntroduction;
    public static int microCtaContentTitle = net.wellavik.launcher.R.id.microCtaContentTitle;
    public static int default_submit_button = net.wellavik.launcher.R.id.default_submit_button;
    public static int default_submit_divider = net.wellavik.launcher.R.id.default_submit_divider;
    public static int microCtaSubmitButton = net.wellavik.launcher.R.id.microCtaSubmitButton;
    public static int microCtaSubmitDivider = net.wellavik.launcher.R.id.microCtaSubmitDivider;
    public static int error_group = net.wellavik.launcher.R.id.error_group;
    public static int text_input_error = net.wellavik.launcher.R.id.text_input_error;
    /**
     * R holds one id per name across all the app's layouts, so container and checkbox match any
     * view declared with those names.
     */
    public static int container = net.wellavik.launcher.R.id.container;
    public static int checkbox = net.wellavik.launcher.R.id.checkbox;
    public static int checkbox_label = net.wellavik.launcher.R.id.checkbox_label;
    public static int disclaimer_container = net.wellavik.launcher.R.id.disclaimer_container;
    public static int disclaimer_icon = net.wellavik.launcher.R.id.disclaimer_icon;
    public static int disclaimer_label = net.wellavik.launcher.R.id.disclaimer_label;
    /**
     * The survey_point ids and micro_survey_point_title differ in prefix; the R name on each line
     * is the one the layout XML declares.
     */
    public static int survey_point_view_container = net.wellavik.launcher.R.id.survey_point_view_container;
    public static int survey_point_survey_container = net.wellavik.launcher.R.id.survey_point_survey_container;
    public static int survey_point_card_header = net.wellavik.launcher.R.id.survey_point_card_header;
    public static int micro_survey_point_title = net.wellavik.launcher.R.id.micro_survey_point_title;
    public static int survey_point_introduction = net.wellavik.launcher.R.id.survey_point_introduction;
    public static int powered_by_root = net.wellavik.launcher.R.id.powered_by_root;
    public static int powered_by_label = net.wellavik.launcher.R.id.powered_by_label;
    public static int powered_by_image = net.wellavik.launcher.R.id.powered_by_image;
    public static int survey_point_content_wrapper = net.wellavik.launcher.R.id.survey_point_content_wrapper;
    public static int survey_point_content_container = net.wellavik.launcher.R.id.survey_point_content_container;
    public static int survey_point_submit_container = net.wellavik.launcher.R.id.survey_point_submit_container;
}
