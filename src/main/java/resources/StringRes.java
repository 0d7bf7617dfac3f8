/*
 * Gives string resources Java names. The first group points at checklist_ strings and a second
 * group at budget_ strings, while the rest point at shared error, language and login strings.
 */
package resources;

/**
 * String ids of the checklist screens, each pointing at the app's R.
 */
public final class StringRes {
    public static int taskHint = net.wellavik.launcher.R.string.checklist_task_hint;
    public static int taskDescription = net.wellavik.launcher.R.string.checklist_task_description;
    public static int taskCategory = net.wellavik.launcher.R.string.checklist_task_category;
    public static int taskPeriod = net.wellavik.launcher.R.string.checklist_task_period;
    public static int taskDate = net.wellavik.launcher.R.string.checklist_task_date;
    public static int taskSave = net.wellavik.launcher.R.string.checklist_task_save;
    /**
     * backContentDescription names the checklist back string.
     */
    public static int backContentDescription = net.wellavik.launcher.R.string.checklist_back;
    public static int expandCategory = net.wellavik.launcher.R.string.budget_expand_category;
    public static int collapseCategory = net.wellavik.launcher.R.string.budget_collapse_category;
    public static int selectCategory = net.wellavik.launcher.R.string.budget_select_category;
    public static int descriptionError = net.wellavik.launcher.R.string.budget_description_error;
    public static int costError = net.wellavik.launcher.R.string.budget_cost_error;
    public static int notSavedTitle = net.wellavik.launcher.R.string.budget_not_saved_title;
    public static int notSavedMessage = net.wellavik.launcher.R.string.budget_not_saved_message;
    public static int retry = net.wellavik.launcher.R.string.budget_retry;
    public static int cancel = net.wellavik.launcher.R.string.budget_cancel;
    /**
     * accessibilityScreenTitle holds the new-expense title string budget_new_expense_title.
     */
    public static int accessibilityScreenTitle = net.wellavik.launcher.R.string.budget_new_expense_title;
    public static int genericError = net.wellavik.launcher.R.string.generic_error;
    public static int changesSaved = net.wellavik.launcher.R.string.changes_saved;
    public static int defaultLanguage = net.wellavik.launcher.R.string.entry_default_language;
    /**
     * The Java name says country, but the resource is entry_default_region.
     */
    public static int defaultLanguageCountry = net.wellavik.launcher.R.string.entry_default_region;
    /**
     * R.string.login, the same id that DisplayConfiguration.login, homeBoldText, loginHighlight
     * and loginAccessibilityLabel hold.
     */
    public static int loginTitle = net.wellavik.launcher.R.string.login;
    public static int signUpTitle = net.wellavik.launcher.R.string.sign_up;
}
