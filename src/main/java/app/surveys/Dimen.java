/*
 * Publishes integer dimension identifiers as public static fields. Most are literal numbers. The
 * last two are read from the R class named by full path, so they follow whatever that class holds.
 */
package app.surveys;

public final class Dimen {

    public static int dimenId1 = 2131166334;
    public static int dimenId2 = 2131166347;
    public static int dimenId3 = 2131166350;
    public static int dimenId4 = 2131166351;
    public static int dimenId5 = 2131166353;
    public static int dimenId6 = 2131166356;
    public static int dimenId7 = 2131166359;
    public static int dimenId8 = 2131166369;
    public static int dimenId9 = 2131166370;
    public static int dimenId10 = 2131166408;
    public static int dimenId11 = 2131166412;
    public static int dimenId12 = 2131166423;
    public static int dimenId13 = 2131166434;
    public static int dimenId14 = 2131166437;
    public static int dimenId15 = 2131166441;
    /**
     * Unlike the literals above, this value and the next come from the R class by name.
     * Regenerating that class updates them without any edit here.
     */
    public static int form_field_spacing = net.wellavik.launcher.R.dimen.survey_form_field_spacing;
    public static int popup_top_margin = net.wellavik.launcher.R.dimen.survey_popup_top_margin;
}
