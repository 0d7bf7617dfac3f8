/*
 * Copies string resource ids from the app's generated R into public static, non-final int fields,
 * with shorter names that drop R prefixes such as entry_, screen_, deeplink_, main_ and
 * categories_. Reads go to these fields at run time, and a string renamed in R has to be renamed
 * on its matching line here.
 */
package resources;

/**
 * String ids the screens look up, each pointing at the app's R.
 */
public final class AppStrings {
    /**
     * The entry_ strings: loading text and the default language and region.
     */
    public static int loading = net.wellavik.launcher.R.string.entry_loading;
    public static int defaultLanguage = net.wellavik.launcher.R.string.entry_default_language;
    public static int defaultRegion = net.wellavik.launcher.R.string.entry_default_region;
    public static int defaultTitle = net.wellavik.launcher.R.string.screen_default_title;
    public static int noConnectionTitle = net.wellavik.launcher.R.string.screen_no_connection_title;
    public static int errorTitle = net.wellavik.launcher.R.string.screen_error_title;
    /**
     * From here to verificationPath every field points at a deeplink_ string;
     * categoriesPathPattern and vendorsPathPattern are patterns, refFragmentPrefix is a prefix,
     * and the rest are plain paths.
     */
    public static int vendorsPath = net.wellavik.launcher.R.string.deeplink_vendors_path;
    public static int categoriesPathPattern = net.wellavik.launcher.R.string.deeplink_categories_path_pattern;
    public static int vendorsPathPattern = net.wellavik.launcher.R.string.deeplink_vendors_path_pattern;
    public static int vendorDetailPath = net.wellavik.launcher.R.string.deeplink_vendor_detail_path;
    public static int searchPath = net.wellavik.launcher.R.string.deeplink_search_path;
    public static int refFragmentPrefix = net.wellavik.launcher.R.string.deeplink_ref_fragment_prefix;
    public static int homePath = net.wellavik.launcher.R.string.deeplink_home_path;
    public static int toolsPath = net.wellavik.launcher.R.string.deeplink_tools_path;
    public static int checklistPath = net.wellavik.launcher.R.string.deeplink_checklist_path;
    public static int budgetPath = net.wellavik.launcher.R.string.deeplink_budget_path;
    public static int foldersPath = net.wellavik.launcher.R.string.deeplink_folders_path;
    public static int folderPath = net.wellavik.launcher.R.string.deeplink_folder_path;
    public static int seatingPath = net.wellavik.launcher.R.string.deeplink_seating_path;
    public static int guestlistPath = net.wellavik.launcher.R.string.deeplink_guestlist_path;
    public static int websitePath = net.wellavik.launcher.R.string.deeplink_website_path;
    public static int inboxPath = net.wellavik.launcher.R.string.deeplink_inbox_path;
    public static int conversationPath = net.wellavik.launcher.R.string.deeplink_conversation_path;
    public static int communityPath = net.wellavik.launcher.R.string.deeplink_community_path;
    public static int forumPath = net.wellavik.launcher.R.string.deeplink_forum_path;
    public static int authPath = net.wellavik.launcher.R.string.deeplink_auth_path;
    public static int verificationPath = net.wellavik.launcher.R.string.deeplink_verification_path;
    public static int downloadError = net.wellavik.launcher.R.string.main_download_error;
    /**
     * vendorsTitle and VENDORS hold the same id, main_tab_vendors, so both resolve to the same
     * text; TOOLS_TAB points at main_tab_planning, whose R name does not say tools.
     */
    public static int vendorsTitle = net.wellavik.launcher.R.string.main_tab_vendors;
    public static int VENDORS = net.wellavik.launcher.R.string.main_tab_vendors;
    public static int TOOLS_TAB = net.wellavik.launcher.R.string.main_tab_planning;
    /**
     * This is the id of a string resource, not the pattern itself; the text has to be loaded from
     * resources before it can be compiled or matched.
     */
    public static int preview_urls_regex = net.wellavik.launcher.R.string.preview_urls_regex;
    /**
     * The two ignored labels come from search_ strings, and searchTitle through hideSearch come
     * from categories_ strings.
     */
    public static int ignoredSuggestionLabel = net.wellavik.launcher.R.string.search_ignored_suggestion_label;
    public static int ignoredInputLabel = net.wellavik.launcher.R.string.search_ignored_input_label;
    public static int uploadError = net.wellavik.launcher.R.string.upload_error;
    public static int genericError = net.wellavik.launcher.R.string.generic_error;
    public static int googleLoginError = net.wellavik.launcher.R.string.login_google_error;
    public static int searchTitle = net.wellavik.launcher.R.string.categories_search_title;
    public static int spotlightsSearchTitle = net.wellavik.launcher.R.string.categories_spotlights_search_title;
    public static int showSearch = net.wellavik.launcher.R.string.categories_show_search;
    public static int hideSearch = net.wellavik.launcher.R.string.categories_hide_search;
}
