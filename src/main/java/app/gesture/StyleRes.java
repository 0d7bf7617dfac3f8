package app.gesture;

/**
 * Text appearances the filters rows use, each pointing at the app's R.
 */
public final class StyleRes {
    public static int selectedTitle = net.wellavik.launcher.R.style.VendorsFiltersTitleSelected;
    public static int unselectedTitle = net.wellavik.launcher.R.style.VendorsFiltersTitle;
}
