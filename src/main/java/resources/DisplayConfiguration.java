/*
 * Names onboarding strings by the role they play on a screen, and several roles share one
 * resource: four names hold R.string.login, two hold the login prompt and two hold the email
 * error.
 */
package resources;

/**
 * String ids the onboarding screens look up, each pointing at the app's R.
 */
public final class DisplayConfiguration {
    public static int homeBoldText = net.wellavik.launcher.R.string.login;
    public static int homeFormatText = net.wellavik.launcher.R.string.onboarding_login_prompt;
    /**
     * The login screen's bold and format texts point at the signup strings, while the home
     * screen's pair above uses the login ones.
     */
    public static int loginBoldText = net.wellavik.launcher.R.string.onboarding_signup;
    public static int loginFormatText = net.wellavik.launcher.R.string.onboarding_signup_prompt;
    public static int login = net.wellavik.launcher.R.string.login;
    public static int loginHighlight = net.wellavik.launcher.R.string.login;
    public static int loginPrompt = net.wellavik.launcher.R.string.onboarding_login_prompt;
    public static int errorMessage = net.wellavik.launcher.R.string.onboarding_form_error;
    public static int fieldError = net.wellavik.launcher.R.string.onboarding_field_error;
    /**
     * invalidEmail and invalidEmailError are two names for one resource, so editing that string
     * changes both messages.
     */
    public static int invalidEmail = net.wellavik.launcher.R.string.onboarding_registerStep1_email_error;
    public static int invalidEmailError = net.wellavik.launcher.R.string.onboarding_registerStep1_email_error;
    /**
     * The accessibility wording of the email error is its own resource, separate from
     * invalidEmailError's.
     */
    public static int invalidEmailAccessibilityError = net.wellavik.launcher.R.string.onboarding_email_accessibility_error;
    public static int nameTooShort = net.wellavik.launcher.R.string.onboarding_name_too_short;
    public static int invalidPassword = net.wellavik.launcher.R.string.onboarding_password_error;
    public static int passwordRequirements = net.wellavik.launcher.R.string.onboarding_password_requirements;
    public static int roleRequired = net.wellavik.launcher.R.string.onboarding_roles_info_not_selected;
    public static int homeAccessibilityLabel = net.wellavik.launcher.R.string.onboarding_home_label;
    /**
     * loginAccessibilityLabel reuses R.string.login rather than an onboarding label string like
     * the other accessibility labels.
     */
    public static int loginAccessibilityLabel = net.wellavik.launcher.R.string.login;
    public static int registerStep1AccessibilityLabel = net.wellavik.launcher.R.string.onboarding_register_step1_label;
    public static int registerStep2AccessibilityLabel = net.wellavik.launcher.R.string.onboarding_register_step2_label;
    public static int resetPasswordAccessibilityLabel = net.wellavik.launcher.R.string.onboarding_reset_password_label;
}
