package app.resources3;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class StringRes {
    public static int B = net.wellavik.launcher.R.string.b;
    public static int accessibilityFormTitle = net.wellavik.launcher.R.string.accessibility_form_title;
    public static int groups = net.wellavik.launcher.R.string.guests_tab_groups;
    public static int attendance = net.wellavik.launcher.R.string.guests_tab_attendance;
    public static int menu = net.wellavik.launcher.R.string.guests_tab_menu;
    public static int seatingChart = net.wellavik.launcher.R.string.guests_tab_seating_chart;
    public static int lists = net.wellavik.launcher.R.string.guests_tab_lists;
    public static int titleDescriptionSuffix = net.wellavik.launcher.R.string.guests_event_description_suffix;
    public static int errorTitle = net.wellavik.launcher.R.string.unexpected_error;
    public static int shareLinkText = net.wellavik.launcher.R.string.guests_share_link_text;
    public static int trackMeals = net.wellavik.launcher.R.string.guests_event_track_meals;
    public static int createSeatingChart = net.wellavik.launcher.R.string.guests_event_create_seating_chart;
    public static int createLists = net.wellavik.launcher.R.string.guests_event_create_lists;
    public static int removeEvent = net.wellavik.launcher.R.string.guests_event_remove;
    public static int itemContentDescription = net.wellavik.launcher.R.string.guests_item_content_description;
    public static int itemActionLabel = net.wellavik.launcher.R.string.guests_item_action_label;
    public static int move_guests_title = net.wellavik.launcher.R.string.guests_selector_move_title;
    public static int move_guests_subtitle = net.wellavik.launcher.R.string.guests_selector_move_subtitle;
    public static int change_status_title = net.wellavik.launcher.R.string.guests_selector_status_title;
    public static int change_status_subtitle = net.wellavik.launcher.R.string.guests_selector_status_subtitle;
    public static int delete_guests_title = net.wellavik.launcher.R.string.guests_selector_delete_title;
    public static int delete_guests_subtitle = net.wellavik.launcher.R.string.guests_selector_delete_subtitle;
    public static int navigation_close = net.wellavik.launcher.R.string.guests_selector_close;
    public static int delete_confirm_title = net.wellavik.launcher.R.string.guests_selector_delete_confirm_title;
    public static int discard = net.wellavik.launcher.R.string.guests_selector_discard;
    public static int delete = net.wellavik.launcher.R.string.guests_selector_delete;
    public static int cancel = net.wellavik.launcher.R.string.cancel;
    public static int retry = net.wellavik.launcher.R.string.retry;
    public static int error_title = net.wellavik.launcher.R.string.error_title;
    public static int status_attending = net.wellavik.launcher.R.string.guests_selector_status_attending;
    public static int status_pending = net.wellavik.launcher.R.string.guests_selector_status_pending;
    public static int status_declined = net.wellavik.launcher.R.string.guests_selector_status_declined;
    public static int status_selector_title = net.wellavik.launcher.R.string.guests_selector_status_title_sheet;
    public static int tableAvailableSeats = net.wellavik.launcher.R.string.guests_move_table_available_seats;
    public static int selectedGuestsTitle = net.wellavik.launcher.R.string.guests_move_table_selected_guests;
    public static int moveTableErrorMessage = net.wellavik.launcher.R.string.guests_move_table_error;
    public static int tableNotSelectedMessage = net.wellavik.launcher.R.string.guests_move_table_not_selected;
    public static int accept = net.wellavik.launcher.R.string.guests_move_table_accept;
    public static int unknownError = net.wellavik.launcher.R.string.generic_error;
    public static int addGuestsTitle = net.wellavik.launcher.R.string.guests_add_title;
    public static int blox_accessibility_form_event_title = net.wellavik.launcher.R.string.guests_analytics_event_title;
}
