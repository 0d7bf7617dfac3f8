package app.resources;

/**
 * The texts of the linked account form's errors.
 */
public final class Strings {
    public static int emptyEmailError = net.wellavik.launcher.R.string.linked_account_empty_email;

    public static int invalidEmailError = net.wellavik.launcher.R.string.linked_account_invalid_email;
}
