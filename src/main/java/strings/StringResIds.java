package strings;

/** The user role labels of registration (userroles.UserRolesProviderImpl). */
public final class StringResIds {
    public static int role_bride_planning = net.wellavik.launcher.R.string.role_bride_planning;
    public static int role_guests_planning = net.wellavik.launcher.R.string.role_guests_planning;
    public static int role_bride = net.wellavik.launcher.R.string.role_bride;
    public static int role_groom = net.wellavik.launcher.R.string.role_groom;
    public static int role_relatives = net.wellavik.launcher.R.string.role_relatives;
    public static int role_guests = net.wellavik.launcher.R.string.role_guests;
    public static int role_professionals = net.wellavik.launcher.R.string.role_professionals;
    public static int role_press = net.wellavik.launcher.R.string.role_press;
}
