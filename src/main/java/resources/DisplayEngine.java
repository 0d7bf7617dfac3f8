package resources;

/**
 * Text styles the onboarding screens' highlighted links use, each pointing at the app's R.
 */
public final class DisplayEngine {
    public static int boldFont = net.wellavik.launcher.R.style.onboarding_bold_text;
    public static int loginHighlightStyle = net.wellavik.launcher.R.style.onboarding_bold_text;
}
