/*
 * Gives layout resources Java names; most are the resource name in camelCase, but checkableItem
 * and vendorList are renamed outright.
 */
package resources;

/**
 * Layout ids the bindings look up, each pointing at the app's R.
 */
public final class Layouts {
    /**
     * checkableItem is the vendor filter's child check box item and vendorList the expanded
     * filters fragment, so their names don't follow the resource names.
     */
    public static int checkableItem = net.wellavik.launcher.R.layout.item_vendor_filter_child_check_box;
    public static int vendorList = net.wellavik.launcher.R.layout.fragment_filters_expanded;
    public static int buttonsLayout = net.wellavik.launcher.R.layout.buttons_layout;
    public static int detailsLayout = net.wellavik.launcher.R.layout.details_layout;
    public static int extendedFormLayout = net.wellavik.launcher.R.layout.extended_form_layout;
    public static int formLayout = net.wellavik.launcher.R.layout.form_layout;
    public static int optionsLayout = net.wellavik.launcher.R.layout.options_layout;
    public static int scrollFormLayout = net.wellavik.launcher.R.layout.scroll_form_layout;
    public static int signUpStepsLayout = net.wellavik.launcher.R.layout.sign_up_steps_layout;
    public static int viewVendorBrowser = net.wellavik.launcher.R.layout.view_vendor_browser;
    public static int signUpStepsMainOption = net.wellavik.launcher.R.layout.sign_up_steps_main_option;
    public static int guestRow = net.wellavik.launcher.R.layout.guest_row;

    /**
     * The small and medium countdown widget layouts, both carrying the widget_ prefix.
     */
    public static int countdownSmall = net.wellavik.launcher.R.layout.widget_countdown_small;
    public static int countdownMedium = net.wellavik.launcher.R.layout.widget_countdown_medium;
}
