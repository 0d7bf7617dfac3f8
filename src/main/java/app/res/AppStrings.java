package app.res;

/**
 * String ids of the more menu, each pointing at the app's R.
 */
public final class AppStrings {
    public static int login = net.wellavik.launcher.R.string.more_menu_login;
}
