package app.resources;

/**
 * The attributes a user settings cell reads (its title and whether it starts checked), pointing at the app's R.
 */
public final class AttrIds {
    public static int[] userSettingCell = net.wellavik.launcher.R.styleable.UserSettingCellView;
    public static int initialCount = net.wellavik.launcher.R.styleable.UserSettingCellView_android_title;
    public static int counter = net.wellavik.launcher.R.styleable.UserSettingCellView_android_checked;
}
