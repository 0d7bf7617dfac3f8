/*
 * Maps names used by binding code to view ids from the app's R, one public static int per view.
 * Each field is copied from R when the class initializes and is not final, so it is not a
 * compile-time constant and cannot serve as a switch case label; compare it with if instead.
 */
package app.resources2;

/**
 * View ids the bindings look up, each pointing at the app's R.
 */
public final class Ids {
    public static int primaryButton = net.wellavik.launcher.R.id.primaryButton;
    public static int calendarView = net.wellavik.launcher.R.id.calendarView;
    public static int calendarCard = net.wellavik.launcher.R.id.calendarCard;
    public static int subtitleText = net.wellavik.launcher.R.id.subtitleText;
    public static int titleText = net.wellavik.launcher.R.id.titleText;
    public static int formEditText = net.wellavik.launcher.R.id.formEditText;
    public static int formContainer = net.wellavik.launcher.R.id.formContainer;
    /**
     * The first check box, its text and firstCheckBoxLayout below form one group; the second check
     * box has only the box and its layout.
     */
    public static int firstCheckBox = net.wellavik.launcher.R.id.firstCheckBox;
    public static int firstCheckBoxText = net.wellavik.launcher.R.id.firstCheckBoxText;
    public static int detailsLayout = net.wellavik.launcher.R.id.detailsLayout;
    public static int separator = net.wellavik.launcher.R.id.separator;
    public static int extraEditText = net.wellavik.launcher.R.id.extraEditText;
    public static int secondCheckBox = net.wellavik.launcher.R.id.secondCheckBox;
    public static int secondCheckBoxLayout = net.wellavik.launcher.R.id.secondCheckBoxLayout;
    public static int fieldsLayout = net.wellavik.launcher.R.id.fieldsLayout;
    public static int secondaryEditText = net.wellavik.launcher.R.id.secondaryEditText;
    public static int secondaryButton = net.wellavik.launcher.R.id.secondaryButton;
    public static int tertiaryButton = net.wellavik.launcher.R.id.tertiaryButton;
    public static int imageView = net.wellavik.launcher.R.id.imageView;
    public static int imageLayout = net.wellavik.launcher.R.id.imageLayout;
    public static int imageCaption = net.wellavik.launcher.R.id.imageCaption;
    public static int firstDropDown = net.wellavik.launcher.R.id.firstDropDown;
    public static int secondDropDown = net.wellavik.launcher.R.id.secondDropDown;
    public static int firstCheckBoxLayout = net.wellavik.launcher.R.id.firstCheckBoxLayout;
    public static int contentBarrier = net.wellavik.launcher.R.id.contentBarrier;
    /**
     * The five first-prefixed fields here and the five second-prefixed fields below match name for
     * name: edit text, switch, label, description and caption.
     */
    public static int firstEditText = net.wellavik.launcher.R.id.firstEditText;
    public static int firstSwitch = net.wellavik.launcher.R.id.firstSwitch;
    /**
     * firstLabel and secondLabel point at the same R entries as the like-named fields of
     * app.resources3.ResourceIds, so both classes hold equal values for them.
     */
    public static int firstLabel = net.wellavik.launcher.R.id.firstLabel;
    public static int firstDescription = net.wellavik.launcher.R.id.firstDescription;
    public static int firstCaption = net.wellavik.launcher.R.id.firstCaption;
    public static int secondEditText = net.wellavik.launcher.R.id.secondEditText;
    public static int secondSwitch = net.wellavik.launcher.R.id.secondSwitch;
    public static int secondLabel = net.wellavik.launcher.R.id.secondLabel;
    public static int secondDescription = net.wellavik.launcher.R.id.secondDescription;
    public static int secondCaption = net.wellavik.launcher.R.id.secondCaption;
    /**
     * The two option ids close the list; every field here shares its R entry's name, so a layout
     * search by field name finds the view.
     */
    public static int firstOption = net.wellavik.launcher.R.id.firstOption;
    public static int secondOption = net.wellavik.launcher.R.id.secondOption;
}
