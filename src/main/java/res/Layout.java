/*
 * Holds layout ids as non-final static ints read at run time; where a field's name differs from
 * its R name, the R name is the XML file to edit.
 */
package res;

/**
 * Layouts of the survey screens and the shared views, each pointing at the app's R.
 */
public final class Layout {
    public static int micro_nps_fragment = net.wellavik.launcher.R.layout.micro_nps_fragment;
    public static int micro_nps_horizontal_item = net.wellavik.launcher.R.layout.micro_nps_horizontal_item;
    public static int micro_nps_vertical_item = net.wellavik.launcher.R.layout.micro_nps_vertical_item;
    /**
     * smileyScale points to micro_smiley_scale and fragmentSmileyScale to classic_smiley_scale, so
     * the field names do not match the files.
     */
    public static int smileyScale = net.wellavik.launcher.R.layout.micro_smiley_scale;
    public static int fragmentSmileyScale = net.wellavik.launcher.R.layout.classic_smiley_scale;
    public static int microCtaContent = net.wellavik.launcher.R.layout.micro_cta_content;
    public static int price_view = net.wellavik.launcher.R.layout.price_view;
    /**
     * fragment_micro_submit points to micro_submit, not to a file with the fragment_ prefix.
     */
    public static int fragment_micro_submit = net.wellavik.launcher.R.layout.micro_submit;
    public static int microCtaFooter = net.wellavik.launcher.R.layout.micro_cta_footer;
    public static int category_item = net.wellavik.launcher.R.layout.category_item;
    public static int checkbox_input_view = net.wellavik.launcher.R.layout.checkbox_input_view;
    public static int disclaimer_view = net.wellavik.launcher.R.layout.disclaimer_view;
    /**
     * Likewise fragment_micro_survey_point points to micro_survey_point.
     */
    public static int fragment_micro_survey_point = net.wellavik.launcher.R.layout.micro_survey_point;
}
