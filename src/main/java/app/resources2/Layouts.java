package app.resources2;

/**
 * Layout ids the bindings look up, each pointing at the app's R.
 */
public final class Layouts {
    public static int calendarCard = net.wellavik.launcher.R.layout.calendar_card;
    public static int dropDownForm = net.wellavik.launcher.R.layout.drop_down_form_binding5;
    public static int profileForm = net.wellavik.launcher.R.layout.profile_form;
    public static int settingsSwitches = net.wellavik.launcher.R.layout.settings_switches;
    public static int signUpSteps = net.wellavik.launcher.R.layout.sign_up_steps;
}
