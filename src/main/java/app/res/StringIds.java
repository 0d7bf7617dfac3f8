/*
 * Holds string resource ids in two forms: seventy-eight lettered fields with literal values, and
 * named fields copied from R.string when the class initializes. The literals form three runs:
 * uppercase stringA to stringZ, plain lowercase stringLowerA to stringLowerZ, and lowercase with a
 * 0 suffix. Each run rises from A to Z. The compiler checks the R-backed fields against R, but not
 * the literals, so only the literals can fall out of step with the resource table.
 */
package app.res;

public final class StringIds {
    /**
     * The uppercase run spans 2131952543 (stringA) to 2131952630 (stringZ). stringA is one above
     * stringLowerZ, 2131952542, so in numeric order the plain lowercase run comes first, then this
     * run, then the 0-suffixed run.
     */
    public static int stringA = 2131952543;

    public static int stringB = 2131952544;

    public static int stringC = 2131952548;

    public static int stringD = 2131952553;

    public static int stringE = 2131952554;

    public static int stringF = 2131952557;

    public static int stringG = 2131952559;

    public static int stringH = 2131952561;

    public static int stringI = 2131952562;

    public static int stringJ = 2131952586;

    public static int stringK = 2131952587;

    public static int stringL = 2131952588;

    public static int stringM = 2131952590;

    public static int stringN = 2131952591;

    public static int stringO = 2131952594;

    public static int stringP = 2131952596;

    public static int stringQ = 2131952597;

    public static int stringR = 2131952607;

    public static int stringS = 2131952608;

    public static int stringT = 2131952610;

    public static int stringU = 2131952622;

    public static int stringV = 2131952623;

    public static int stringW = 2131952624;

    public static int stringX = 2131952625;

    public static int stringY = 2131952627;

    public static int stringZ = 2131952630;

    /**
     * Plain lowercase fields run from 2131951738 (stringLowerA) to 2131952542 (stringLowerZ), all
     * below stringA. Each 0-suffixed neighbour belongs to the third run, which starts at
     * 2131952631, so a pair such as stringLowerA and stringLowerA0 shares a letter but lies in a
     * separate numeric range.
     */
    public static int stringLowerA = 2131951738;

    public static int stringLowerA0 = 2131952631;

    public static int stringLowerB = 2131951747;

    public static int stringLowerB0 = 2131952634;

    public static int stringLowerC = 2131952033;

    public static int stringLowerC0 = 2131952642;

    public static int stringLowerD = 2131952052;

    public static int stringLowerD0 = 2131952644;

    public static int stringLowerE = 2131952121;

    public static int stringLowerE0 = 2131952650;

    public static int stringLowerF = 2131952122;

    public static int stringLowerF0 = 2131952655;

    public static int stringLowerG = 2131952139;

    public static int stringLowerG0 = 2131952659;

    public static int stringLowerH = 2131952140;

    public static int stringLowerH0 = 2131952756;

    public static int stringLowerI = 2131952174;

    public static int stringLowerI0 = 2131952757;

    /**
     * stringLowerJ through stringLowerU are twelve nearly consecutive values, 2131952223 to
     * 2131952238.
     */
    public static int stringLowerJ = 2131952223;

    /**
     * This R-backed block, all copied from my_vendors_ strings, sits between stringLowerJ and
     * stringLowerJ0. Every initializer is either a literal or an R field, so textual order changes
     * no value.
     */
    public static int myVendorsTitle = net.wellavik.launcher.R.string.my_vendors_title;
    public static int hiredVendorsCount = net.wellavik.launcher.R.string.my_vendors_hired_count;
    public static int noVendorsHired = net.wellavik.launcher.R.string.my_vendors_none_hired;
    /**
     * vendorPendingDescription and vendorHiredDescription copy my_vendors_pending_description and
     * my_vendors_hired_description.
     */
    public static int vendorPendingDescription = net.wellavik.launcher.R.string.my_vendors_pending_description;
    public static int vendorHiredDescription = net.wellavik.launcher.R.string.my_vendors_hired_description;
    public static int favoritesDescription = net.wellavik.launcher.R.string.my_vendors_favorites_description;
    public static int browseDescription = net.wellavik.launcher.R.string.my_vendors_browse_description;
    public static int addVendorDescription = net.wellavik.launcher.R.string.my_vendors_add_description;
    public static int stringLowerJ0 = 2131952903;

    public static int stringLowerK = 2131952225;

    public static int stringLowerK0 = 2131952904;

    public static int stringLowerL = 2131952226;

    public static int stringLowerL0 = 2131952905;

    public static int stringLowerM = 2131952227;

    public static int stringLowerM0 = 2131952932;

    public static int stringLowerN = 2131952228;

    public static int stringLowerN0 = 2131952963;

    public static int stringLowerO = 2131952229;

    public static int stringLowerO0 = 2131952964;

    public static int stringLowerP = 2131952233;

    public static int stringLowerP0 = 2131952969;

    public static int stringLowerQ = 2131952234;

    public static int stringLowerQ0 = 2131952973;

    public static int stringLowerR = 2131952235;

    public static int stringLowerR0 = 2131952975;

    public static int stringLowerS = 2131952236;

    public static int stringLowerS0 = 2131953094;

    public static int stringLowerT = 2131952237;

    public static int stringLowerT0 = 2131953105;

    public static int stringLowerU = 2131952238;

    public static int stringLowerU0 = 2131953106;

    public static int stringLowerV = 2131952307;

    public static int stringLowerV0 = 2131953107;

    public static int stringLowerW = 2131952312;

    public static int stringLowerW0 = 2131953185;

    public static int stringLowerX = 2131952506;

    public static int stringLowerX0 = 2131953186;

    public static int stringLowerY = 2131952541;

    public static int stringLowerY0 = 2131953187;

    public static int stringLowerZ = 2131952542;

    /**
     * stringLowerZ0, 2131953416, is the largest literal in the class.
     */
    public static int stringLowerZ0 = 2131953416;
    /**
     * From here each field copies an R.string id. A field name can differ from its R name, so
     * search by the right-hand name when tracing a string to its resource.
     */
    public static int descriptionSuffix = net.wellavik.launcher.R.string.description_suffix;
    public static int loadingImageAnnouncement = net.wellavik.launcher.R.string.loading_image_announcement;
    public static int imageReadyAnnouncement = net.wellavik.launcher.R.string.image_ready_announcement;
    public static int imageErrorAnnouncement = net.wellavik.launcher.R.string.image_error_announcement;
    public static int shareImageTitle = net.wellavik.launcher.R.string.share_image_title;
    public static int connectionErrorAnnouncement = net.wellavik.launcher.R.string.connection_error_announcement;
    public static int userMenuTitle = net.wellavik.launcher.R.string.user_menu_title;
    /**
     * editProfilePath, userSettingsPath, notificationSettingsPath and sharePath hold string
     * resource ids, not paths. The text they stand for is read through a string lookup.
     */
    public static int editProfilePath = net.wellavik.launcher.R.string.edit_profile_path;
    public static int userSettingsPath = net.wellavik.launcher.R.string.user_settings_path;
    public static int notificationSettingsPath = net.wellavik.launcher.R.string.notification_settings_path;
    public static int sharePath = net.wellavik.launcher.R.string.share_path;
    public static int shareTitle = net.wellavik.launcher.R.string.share_title;
    public static int shareMessage = net.wellavik.launcher.R.string.share_message;
    public static int shareUrlSuffix = net.wellavik.launcher.R.string.share_url_suffix;
    public static int userSettingsTitle = net.wellavik.launcher.R.string.user_settings_title;
    public static int notificationSettingsTitle = net.wellavik.launcher.R.string.notification_settings_title;
    public static int firstBadgedTitle = net.wellavik.launcher.R.string.first_badged_title;
    public static int secondBadgedTitle = net.wellavik.launcher.R.string.second_badged_title;
    public static int thirdBadgedTitle = net.wellavik.launcher.R.string.third_badged_title;
    public static int feedbackSentMessage = net.wellavik.launcher.R.string.feedback_sent_message;
    public static int soonBadge = net.wellavik.launcher.R.string.soon_badge;
    public static int feedbackToolbarTitle = net.wellavik.launcher.R.string.feedback_toolbar_title;
    public static int feedbackSendError = net.wellavik.launcher.R.string.feedback_send_error;
    /**
     * sectionCaption and ratingCaption also exist in ViewIds with R.id values. The fields of the
     * two classes are unrelated ids of different resource types, so they must not be swapped.
     */
    public static int sectionCaption = net.wellavik.launcher.R.string.section_caption;
    public static int basicCardCaption = net.wellavik.launcher.R.string.basic_card_caption;
    public static int ratingCaption = net.wellavik.launcher.R.string.rating_caption;
    /**
     * defaultCaption copies review_app_caption, and TEXTX_Home_xCNX_s_Title copies
     * home_community_title, so neither field name matches its R name.
     */
    public static int defaultCaption = net.wellavik.launcher.R.string.review_app_caption;
    public static int TEXTX_Home_xCNX_s_Title = net.wellavik.launcher.R.string.home_community_title;
    public static int singleCardAccessibilityDescription = net.wellavik.launcher.R.string.single_card_accessibility_description;
    /**
     * savedMessage copies home_saved_message, and stringOk copies ok.
     */
    public static int savedMessage = net.wellavik.launcher.R.string.home_saved_message;
    public static int stringOk = net.wellavik.launcher.R.string.ok;
    /**
     * messageFormat copies home_deactivated_message, and messageArgument copies
     * home_deactivated_account; neither name matches its R name.
     */
    public static int messageFormat = net.wellavik.launcher.R.string.home_deactivated_message;
    public static int messageArgument = net.wellavik.launcher.R.string.home_deactivated_account;
    /**
     * The expand and collapse descriptions copy home_countdown_expand_actions and
     * home_countdown_collapse_actions.
     */
    public static int expandActionsDescription = net.wellavik.launcher.R.string.home_countdown_expand_actions;
    public static int collapseActionsDescription = net.wellavik.launcher.R.string.home_countdown_collapse_actions;
    /**
     * addDate, addVenue and addWebsite copy the event_detail_add_ strings of the same endings.
     */
    public static int addDate = net.wellavik.launcher.R.string.event_detail_add_date;
    public static int addVenue = net.wellavik.launcher.R.string.event_detail_add_venue;
    public static int addWebsite = net.wellavik.launcher.R.string.event_detail_add_website;
}
