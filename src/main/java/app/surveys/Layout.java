/*
 * Publishes layout identifiers as public static fields. A long run of literal numbers is followed
 * by four values read from the R class named by full path. Code elsewhere picks a layout by
 * reading the matching field here.
 */
package app.surveys;

public final class Layout {
    /**
     * Plain literals, tied to no resource class in this file. If a layout they point at changes
     * identifier, the matching number here has to be edited to match.
     */
    public static int layoutId1 = 2131558442;
    public static int layoutId2 = 2131558538;
    public static int layoutId3 = 2131558539;
    public static int layoutId4 = 2131558540;
    public static int layoutId5 = 2131558541;
    public static int layoutId6 = 2131558542;
    public static int layoutId7 = 2131558543;
    public static int layoutId8 = 2131558544;
    public static int layoutId9 = 2131558545;
    public static int layoutId10 = 2131558546;
    public static int layoutId11 = 2131558548;
    public static int layoutId12 = 2131558575;
    public static int layoutId13 = 2131558576;
    public static int layoutId14 = 2131558577;
    public static int layoutId15 = 2131558578;
    public static int layoutId16 = 2131558579;
    public static int layoutId17 = 2131558580;
    public static int layoutId18 = 2131558581;
    public static int layoutId19 = 2131558582;
    public static int layoutId20 = 2131558583;
    public static int layoutId21 = 2131558584;
    public static int layoutId22 = 2131558585;
    public static int layoutId23 = 2131558702;
    public static int layoutId24 = 2131558703;
    public static int layoutId25 = 2131558704;
    public static int layoutId26 = 2131558705;
    public static int layoutId27 = 2131558707;
    public static int layoutId28 = 2131558708;
    public static int layoutId29 = 2131559085;
    public static int layoutId30 = 2131559086;
    public static int layoutId31 = 2131559087;
    public static int layoutId32 = 2131559088;
    public static int layoutId33 = 2131559125;
    public static int layoutId34 = 2131559126;
    /**
     * This field and the three after it take their values from the R class by name, so
     * regenerating that class carries any change over without edits here.
     */
    public static int fragment_micro_form = net.wellavik.launcher.R.layout.micro_form;
    public static int fragmentPointQuestion = net.wellavik.launcher.R.layout.classic_point_question;
    public static int itemPointAnswer = net.wellavik.launcher.R.layout.classic_point_answer;
    public static int itemPointAnswerComment = net.wellavik.launcher.R.layout.classic_point_answer_comment;
}
