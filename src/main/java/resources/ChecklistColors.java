package resources;

/**
 * Colour ids of the checklist screens, each pointing at the app's R.
 */
public final class ChecklistColors {
    public static int titleText = net.wellavik.launcher.R.color.checklist_title_text;
}
