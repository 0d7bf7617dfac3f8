package app.resources;

/**
 * Settings read from resources, each pointing at the app's R.
 */
public final class ConfigRes {
    public static int checkoutSurveyEnabled = net.wellavik.launcher.R.bool.checkout_survey_enabled;
}
