/*
 * Gathers the string ids of the main screen's tabs and the vendors hub into static fields read
 * from R. Each tab with a page has four entries: its title, its start URL, a path pattern and a
 * home path pattern. The class shares its simple name with app.res.AppStrings, so a file using
 * both must qualify one of them.
 */
package app.resources;

/**
 * String ids of the main screen's tabs (titles, start pages and the path patterns each tab
 * claims), each pointing at the app's R.
 */
public final class AppStrings {
    /**
     * These are the home tab's four strings; the vendors, inspiration and community tabs repeat
     * the same Title, Url, Regex and HomeRegex pattern.
     */
    public static int homeTitle = net.wellavik.launcher.R.string.main_tab_home;
    public static int homeUrl = net.wellavik.launcher.R.string.main_tab_home_url;
    public static int homeRegex = net.wellavik.launcher.R.string.main_tab_home_regex;
    public static int homeHomeRegex = net.wellavik.launcher.R.string.main_tab_home_home_regex;
    public static int vendorsTitle = net.wellavik.launcher.R.string.main_tab_vendors;
    public static int vendorsUrl = net.wellavik.launcher.R.string.main_tab_vendors_url;
    public static int vendorsRegex = net.wellavik.launcher.R.string.main_tab_vendors_regex;
    public static int vendorsHomeRegex = net.wellavik.launcher.R.string.main_tab_vendors_home_regex;
    /**
     * fallbackTitle reads the planning tab's title and, unlike the tabs around it, has no Url or
     * Regex partner here.
     */
    public static int fallbackTitle = net.wellavik.launcher.R.string.main_tab_planning;
    public static int inspirationTitle = net.wellavik.launcher.R.string.main_tab_inspiration;
    public static int inspirationUrl = net.wellavik.launcher.R.string.main_tab_inspiration_url;
    public static int inspirationRegex = net.wellavik.launcher.R.string.main_tab_inspiration_regex;
    public static int inspirationHomeRegex = net.wellavik.launcher.R.string.main_tab_inspiration_home_regex;
    public static int communityTitle = net.wellavik.launcher.R.string.main_tab_community;
    public static int communityUrl = net.wellavik.launcher.R.string.main_tab_community_url;
    public static int communityRegex = net.wellavik.launcher.R.string.main_tab_community_regex;
    public static int communityHomeRegex = net.wellavik.launcher.R.string.main_tab_community_home_regex;
    /**
     * menuTitle is likewise a title alone.
     */
    public static int menuTitle = net.wellavik.launcher.R.string.main_tab_menu;
    public static int filtersLabel = net.wellavik.launcher.R.string.vendors_filters_label;
    public static int infoDialogMessage = net.wellavik.launcher.R.string.vendors_info_dialog_message;
    /**
     * okButton reads the generic ok string rather than a vendors-specific one.
     */
    public static int okButton = net.wellavik.launcher.R.string.ok;
    public static int hubTitle = net.wellavik.launcher.R.string.vendors_hub_title;
    public static int providers = net.wellavik.launcher.R.string.vendors_hub_providers;
    public static int favorites = net.wellavik.launcher.R.string.vendors_hub_favorites;
    public static int messages = net.wellavik.launcher.R.string.vendors_hub_messages;
    /**
     * dealCount and dealsCount are two plain strings, not one plurals resource, so choosing
     * between them is left to the caller.
     */
    public static int dealCount = net.wellavik.launcher.R.string.vendors_card_deal_count;
    public static int dealsCount = net.wellavik.launcher.R.string.vendors_card_deals_count;
    public static int vendorsCount = net.wellavik.launcher.R.string.vendors_header_count;
    /**
     * localeLanguage and countryLocale read locale_language and locale_country; countryLocale
     * names the two parts in the opposite order to its resource.
     */
    public static int localeLanguage = net.wellavik.launcher.R.string.locale_language;
    public static int countryLocale = net.wellavik.launcher.R.string.locale_country;
    public static int noCoincidencesText = net.wellavik.launcher.R.string.vendors_filters_no_results;
    /**
     * The two error titles come from screen-wide strings, not from vendors ones.
     */
    public static int ConnectionErrorTitle = net.wellavik.launcher.R.string.screen_no_connection_title;
    public static int GeneralErrorTitle = net.wellavik.launcher.R.string.screen_error_title;
    public static int filtersTitle = net.wellavik.launcher.R.string.vendors_filters_title;
}
