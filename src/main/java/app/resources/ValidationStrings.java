package app.resources;

/**
 * The validation messages of the survey form's fields and the texts of the survey's call-to-action
 * buttons, each pointing at the app's R.
 */
public final class ValidationStrings {
    public static int emailError = net.wellavik.launcher.R.string.survey_form_email_error;
    public static int confirmationError = net.wellavik.launcher.R.string.survey_form_confirmation_error;
    public static int uriAppMissingError = net.wellavik.launcher.R.string.survey_cta_app_missing_error;
    public static int nextButtonLabel = net.wellavik.launcher.R.string.survey_cta_next;
    public static int closeButtonLabel = net.wellavik.launcher.R.string.survey_cta_close;
    public static int defaultButtonLabel = net.wellavik.launcher.R.string.survey_cta_default;
}
