/*
 * Holds four literal style ids, lettered A to D, plus four ids copied from R.style at class
 * initialization.
 */
package app.res;

public final class StyleIds {
    public static int styleLowerA = 2132017451;
    public static int styleLowerB = 2132017575;
    public static int styleLowerC = 2132017584;
    public static int styleLowerD = 2132017590;
    public static int bottomSheetTheme = net.wellavik.launcher.R.style.BottomSheetDialogTheme;
    /**
     * linkTextAppearance copies R.style.GPLink, whose name differs from the field's.
     */
    public static int linkTextAppearance = net.wellavik.launcher.R.style.GPLink;
    public static int dateTextAppearance = net.wellavik.launcher.R.style.EventDetailDateText;
    public static int venueTextAppearance = net.wellavik.launcher.R.style.EventDetailVenueText;
}
