package app.res2;

/**
 * String resource ids, listed by name rather than value. Every stringLower field holds a smaller
 * value than stringA, from 2131951725 up to 2131952380 for stringLowerZ, which sits just below
 * stringA at 2131952381. The fields are mutable statics.
 */
public final class StringIds {
  public static int stringA = 2131952381;
  public static int stringB = 2131952445;
  public static int stringC = 2131952525;
  public static int stringD = 2131952527;
  public static int stringE = 2131952528;
  public static int stringF = 2131952530;
  public static int stringG = 2131952557;
  public static int stringH = 2131952559;
  public static int stringI = 2131952584;
  public static int stringJ = 2131952585;
  public static int stringK = 2131952692;
  public static int stringL = 2131952694;
  public static int stringM = 2131952756;
  public static int stringN = 2131952757;
  public static int stringO = 2131953017;
  public static int stringP = 2131953096;
  public static int stringQ = 2131953290;
  public static int stringLowerA = 2131951725;
  public static int stringLowerB = 2131951734;
  public static int stringLowerC = 2131951735;
  public static int stringLowerD = 2131952151;
  public static int stringLowerE = 2131952152;
  public static int stringLowerF = 2131952166;
  public static int stringLowerG = 2131952171;
  public static int stringLowerH = 2131952172;
  public static int stringLowerI = 2131952176;
  public static int stringLowerJ = 2131952246;
  public static int stringLowerK = 2131952254;
  public static int stringLowerL = 2131952255;
  public static int stringLowerM = 2131952258;
  public static int stringLowerN = 2131952259;
  public static int stringLowerO = 2131952264;
  public static int stringLowerP = 2131952268;
  public static int stringLowerQ = 2131952269;
  public static int stringLowerR = 2131952272;
  public static int stringLowerS = 2131952296;
  public static int stringLowerT = 2131952300;
  public static int stringLowerU = 2131952308;
  public static int stringLowerV = 2131952350;
  public static int stringLowerW = 2131952351;
  public static int stringLowerX = 2131952356;
  public static int stringLowerY = 2131952378;
  public static int stringLowerZ = 2131952380;
    public static int fileMessageDescription = net.wellavik.launcher.R.string.file_message_description;
    public static int ownSender = net.wellavik.launcher.R.string.own_sender;
    public static int unknownSender = net.wellavik.launcher.R.string.unknown_sender;
    public static int textMessageDescription = net.wellavik.launcher.R.string.text_message_description;
    public static int messageDescription = net.wellavik.launcher.R.string.message_description;
    public static int messageAccessibilityInfo = net.wellavik.launcher.R.string.message_accessibility_info;
    public static int backButtonDescription = net.wellavik.launcher.R.string.back_button_description;
    public static int uncheckedDescription = net.wellavik.launcher.R.string.unchecked_description;
    public static int checkedDescription = net.wellavik.launcher.R.string.checked_description;
    public static int retry = net.wellavik.launcher.R.string.retry;
    public static int weNeedConnection = net.wellavik.launcher.R.string.we_need_connection;
    public static int doNotWorry = net.wellavik.launcher.R.string.do_not_worry;
    public static int thereSeemsToBeAProblem = net.wellavik.launcher.R.string.there_seems_to_be_aproblem;
    public static int letsTryAgain = net.wellavik.launcher.R.string.lets_try_again;
    public static int loadingAnnouncement = net.wellavik.launcher.R.string.loading_announcement;
    public static int reviewSummaryDescription = net.wellavik.launcher.R.string.review_summary_description;
    public static int addNew = net.wellavik.launcher.R.string.add_new;
    public static int addEntityError = net.wellavik.launcher.R.string.add_entity_error;
    public static int addEntityTitle = net.wellavik.launcher.R.string.add_entity_title;
    public static int addEntityHint = net.wellavik.launcher.R.string.add_entity_hint;
    public static int localeLanguage = net.wellavik.launcher.R.string.locale_language;
    public static int localeCountry = net.wellavik.launcher.R.string.locale_country;
    public static int exitUrl = net.wellavik.launcher.R.string.external_exit_url;
    public static int emptyResultsAnnouncement = net.wellavik.launcher.R.string.city_search_empty_results;
    public static int toolbarTitle = net.wellavik.launcher.R.string.city_search_title;
    public static int accessibilityTitle = net.wellavik.launcher.R.string.city_search_accessibility_title;
    public static int notReadyYetMessage = net.wellavik.launcher.R.string.inbox_preset_not_ready_yet;
    public static int notInterestedMessage = net.wellavik.launcher.R.string.inbox_preset_not_interested;
    public static int buttonContentDescription = net.wellavik.launcher.R.string.inbox_preset_button_description;
    public static int selectedLabel = net.wellavik.launcher.R.string.marcado;
    public static int unselectedLabel = net.wellavik.launcher.R.string.desmarcado;
    public static int addTableTitle = net.wellavik.launcher.R.string.add_table_title;
    public static int editTableTitle = net.wellavik.launcher.R.string.edit_table_title;
    public static int deleteTableError = net.wellavik.launcher.R.string.delete_table_error;
    public static int invalidTableNameMessage = net.wellavik.launcher.R.string.invalid_table_name_message;
    public static int invalidTableSizeMessage = net.wellavik.launcher.R.string.invalid_table_size_message;
    public static int ok = net.wellavik.launcher.R.string.tables_ok;
}
