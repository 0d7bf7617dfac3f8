/*
 * Maps the more menu's user header view ids from R into static fields, most of them from ids with
 * the more_menu_ prefix.
 */
package app.res;

/**
 * View ids of the more menu's user header, each pointing at the app's R.
 */
public final class ResourceIds {
    public static int userProfile = net.wellavik.launcher.R.id.more_menu_user_profile;
    /**
     * avatarImage reads an id without the more_menu_ prefix that the other fields' resources
     * share.
     */
    public static int avatarImage = net.wellavik.launcher.R.id.avatarImage;
    public static int avatarLetter = net.wellavik.launcher.R.id.more_menu_avatar_letter;
    public static int userName = net.wellavik.launcher.R.id.more_menu_user_name;
    public static int userRole = net.wellavik.launcher.R.id.more_menu_user_role;
    public static int userMessages = net.wellavik.launcher.R.id.more_menu_user_messages;
    public static int badgeMessages = net.wellavik.launcher.R.id.more_menu_badge_messages;
    public static int loginButton = net.wellavik.launcher.R.id.more_menu_login_button;
}
