package app.attributes2;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class AccessibilityStrings {
    public static int buttonEnabledState = net.wellavik.launcher.R.string.button_enabled_state;
    public static int buttonDisabledSuffix = net.wellavik.launcher.R.string.button_disabled_suffix;
    public static int textWithDescription = net.wellavik.launcher.R.string.text_with_description;
    public static int textWithoutDescription = net.wellavik.launcher.R.string.text_without_description;
    public static int textViewAccessibilityInfo = net.wellavik.launcher.R.string.text_view_accessibility_info;
    public static int viewAccessibilityInfo = net.wellavik.launcher.R.string.view_accessibility_info;
    public static int updateAppTitle = net.wellavik.launcher.R.string.update_app_title;
    public static int updateAppMessage = net.wellavik.launcher.R.string.update_app_message;
    public static int updateAppButton = net.wellavik.launcher.R.string.update_app_button;
    public static int close = net.wellavik.launcher.R.string.update_app_close;
    public static int U = net.wellavik.launcher.R.string.friend_item_accessibility_info;
    public static int markedAsBookedLabel = net.wellavik.launcher.R.string.inbox_marked_as_booked;
    public static int notAGoodFitLabel = net.wellavik.launcher.R.string.inbox_not_a_good_fit;
    public static int sendingLabel = net.wellavik.launcher.R.string.inbox_sending_message;
    public static int TOOLBAR_TITLE = net.wellavik.launcher.R.string.inbox_conversation_with;
    public static int LABEL_FIRST = net.wellavik.launcher.R.string.inbox_call;
    public static int LABEL_SECOND = net.wellavik.launcher.R.string.inbox_vendor_profile;
    public static int LABEL_THIRD = net.wellavik.launcher.R.string.inbox_delete;
    public static int LABEL_FOURTH = net.wellavik.launcher.R.string.inbox_archive;
    public static int LABEL_FIFTH = net.wellavik.launcher.R.string.inbox_report;
    public static int TITLE_FORM = net.wellavik.launcher.R.string.inbox_title_form;
    public static int ENABLED_DESCRIPTION = net.wellavik.launcher.R.string.inbox_item_enabled;
    public static int DISABLED_DESCRIPTION = net.wellavik.launcher.R.string.inbox_item_disabled;
    public static int FOLDER_NAME = net.wellavik.launcher.R.string.inbox_folder_name;
    public static int FOLDER_HINT = net.wellavik.launcher.R.string.inbox_folder_hint;
    public static int SEARCH_DESCRIPTION = net.wellavik.launcher.R.string.inbox_search_description;
    public static int conversationClickDescription = net.wellavik.launcher.R.string.inbox_conversation_click;
    public static int selectedAuthSolicitationDescription = net.wellavik.launcher.R.string.inbox_selected_auth_solicitation;
    public static int selectedConversationDescription = net.wellavik.launcher.R.string.inbox_selected_conversation;
    public static int unselectedAuthSolicitationDescription = net.wellavik.launcher.R.string.inbox_unselected_auth_solicitation;
    public static int unselectedConversationDescription = net.wellavik.launcher.R.string.inbox_unselected_conversation;
    public static int authSolicitationDescription = net.wellavik.launcher.R.string.inbox_auth_solicitation;
    public static int conversationDescription = net.wellavik.launcher.R.string.inbox_conversation_description;
    public static int authSolicitationTitle = net.wellavik.launcher.R.string.inbox_auth_solicitation_title;
    public static int selectedLabel = net.wellavik.launcher.R.string.inbox_selected;
    public static int unreadLabel = net.wellavik.launcher.R.string.inbox_unread;
    public static int authSolicitationMessage = net.wellavik.launcher.R.string.inbox_auth_solicitation_message;
    public static int authSolicitationMessagesCount = net.wellavik.launcher.R.string.inbox_auth_solicitation_count;
    public static int conversationTitle = net.wellavik.launcher.R.string.inbox_conversation_title;
    public static int conversationLastMessage = net.wellavik.launcher.R.string.inbox_conversation_last_message;
    public static int timePrefixToday = net.wellavik.launcher.R.string.inbox_time_today;
    public static int timePrefixOtherDay = net.wellavik.launcher.R.string.inbox_time_other_day;
    public static int filterItemPrefix = net.wellavik.launcher.R.string.inbox_filter_item_prefix;
}
