/*
 * Publishes string resource identifiers as public static fields. The last one is read from the R
 * class named by full path; the others are literal numbers that have to be kept in step by hand.
 */
package app.surveys;

public final class ValidationStrings {
    public static int textId1 = 2131951801;
    public static int textId2 = 2131951802;
    public static int textId3 = 2131951803;
    public static int textId4 = 2131953293;
    public static int textId5 = 2131953296;
    public static int textId6 = 2131953297;
    public static int textId7 = 2131953298;
    public static int textId8 = 2131953299;
    public static int textId9 = 2131953300;
    public static int textId10 = 2131953302;
    public static int textId11 = 2131953303;
    public static int textId12 = 2131953305;
    public static int textId13 = 2131953325;
    public static int noAnswerSelected = net.wellavik.launcher.R.string.survey_no_answer_selected;
}
