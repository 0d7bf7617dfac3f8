package app.resources;

/**
 * Tints of the add-guests toolbar action, each pointing at the app's R.
 */
public final class ColorIds {
    public static int menuItemEnabled = net.wellavik.launcher.R.color.menu_item_enabled;
    public static int menuItemDisabled = net.wellavik.launcher.R.color.menu_item_disabled;
}
