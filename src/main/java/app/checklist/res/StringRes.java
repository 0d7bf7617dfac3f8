/*
 * Maps short names to the launcher module's string resources for the checklist rows. Some names
 * differ from their resource; completedTasksCount points at checklist_completed_tasks_count.
 */
package app.checklist.res;

/**
 * Strings of the checklist rows, each pointing at the app's R.
 */
public final class StringRes {
    public static int cd_checklist_list_group_collapsed = net.wellavik.launcher.R.string.cd_checklist_list_group_collapsed;
    public static int cd_checklist_list_group_expanded = net.wellavik.launcher.R.string.cd_checklist_list_group_expanded;
    /**
     * PostponedBannerViewHolder sets this string as the close button's content description on each
     * bind.
     */
    public static int closeDescription = net.wellavik.launcher.R.string.checklist_close_description;
    public static int completedTasksCount = net.wellavik.launcher.R.string.checklist_completed_tasks_count;
    public static int country = net.wellavik.launcher.R.string.checklist_country;
    public static int language = net.wellavik.launcher.R.string.checklist_language;
    public static int accessibilityTitleForm = net.wellavik.launcher.R.string.accessibility_task_title_form;
}
