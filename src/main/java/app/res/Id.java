/*
 * Collects view ids from R into static int fields so other code can refer to them under these
 * names. Most fields carry the name of the resource they read, and a few near the end rename a
 * generically named id. Because the fields are not final, they are not compile-time constants and
 * cannot serve as switch case labels; each read goes through this class after it initializes.
 */
package app.res;

/**
 * View ids the bindings look up, each pointing at the app's R.
 */
public final class Id {
    public static int tileOne = net.wellavik.launcher.R.id.tileOne;
    public static int tileTwo = net.wellavik.launcher.R.id.tileTwo;
    /**
     * loadingView and checkView are independent ids; nothing here ties them to one layout.
     */
    public static int loadingView = net.wellavik.launcher.R.id.loadingView;
    public static int checkView = net.wellavik.launcher.R.id.checkView;
    /**
     * The section ids (header, vendor, card, action, shortcut, and further down footer, panel,
     * list, side and banner) are distinct resource ids, each named like its field.
     */
    public static int headerSection = net.wellavik.launcher.R.id.headerSection;
    public static int vendorSection = net.wellavik.launcher.R.id.vendorSection;
    public static int cardSection = net.wellavik.launcher.R.id.cardSection;
    public static int actionSection = net.wellavik.launcher.R.id.actionSection;
    public static int scrollView = net.wellavik.launcher.R.id.scrollView;
    public static int shortcutSection = net.wellavik.launcher.R.id.shortcutSection;
    public static int contentLayout = net.wellavik.launcher.R.id.contentLayout;
    public static int toolbar = net.wellavik.launcher.R.id.toolbar;
    public static int titleText = net.wellavik.launcher.R.id.titleText;
    public static int footerSection = net.wellavik.launcher.R.id.footerSection;
    public static int panelSection = net.wellavik.launcher.R.id.panelSection;
    public static int listSection = net.wellavik.launcher.R.id.listSection;
    public static int sideSection = net.wellavik.launcher.R.id.sideSection;
    public static int bannerSection = net.wellavik.launcher.R.id.bannerSection;
    public static int overlayFrame = net.wellavik.launcher.R.id.overlayFrame;
    public static int bottomLayout = net.wellavik.launcher.R.id.bottomLayout;
    public static int footerFrame = net.wellavik.launcher.R.id.footerFrame;
    public static int welneLio = net.wellavik.launcher.R.id.welneLio;
    public static int imageText = net.wellavik.launcher.R.id.imageText;
    public static int vendorInfo = net.wellavik.launcher.R.id.vendorInfo;
    public static int photoCard = net.wellavik.launcher.R.id.photoCard;
    public static int nameText = net.wellavik.launcher.R.id.nameText;
    public static int secondaryCard = net.wellavik.launcher.R.id.secondaryCard;
    public static int countText = net.wellavik.launcher.R.id.countText;
    public static int dividerView = net.wellavik.launcher.R.id.dividerView;
    public static int backButton = net.wellavik.launcher.R.id.backButton;
    public static int menuButton = net.wellavik.launcher.R.id.menuButton;
    public static int actionsLayout = net.wellavik.launcher.R.id.actionsLayout;
    public static int actionLabelText = net.wellavik.launcher.R.id.actionLabelText;
    /**
     * firstShortcut through fourthShortcut are four separate ids with no array holding them, so
     * code that indexes shortcut slots has to name each field.
     */
    public static int firstShortcut = net.wellavik.launcher.R.id.firstShortcut;
    public static int secondShortcut = net.wellavik.launcher.R.id.secondShortcut;
    public static int thirdShortcut = net.wellavik.launcher.R.id.thirdShortcut;
    public static int fourthShortcut = net.wellavik.launcher.R.id.fourthShortcut;
    public static int shortcutsLabelText = net.wellavik.launcher.R.id.shortcutsLabelText;
    /**
     * bannerWebsite and bannerLayout are distinct from bannerSection above; all three are separate
     * ids.
     */
    public static int bannerWebsite = net.wellavik.launcher.R.id.bannerWebsite;
    public static int bannerLayout = net.wellavik.launcher.R.id.bannerLayout;
    public static int itemContentLayout = net.wellavik.launcher.R.id.itemContentLayout;
    public static int rowSection = net.wellavik.launcher.R.id.rowSection;
    public static int itemTitleText = net.wellavik.launcher.R.id.itemTitleText;
    public static int itemSubtitleText = net.wellavik.launcher.R.id.itemSubtitleText;
    public static int priceText = net.wellavik.launcher.R.id.priceText;
    public static int dateText = net.wellavik.launcher.R.id.dateText;
    public static int searchText = net.wellavik.launcher.R.id.searchText;
    public static int searchIcon = net.wellavik.launcher.R.id.searchIcon;
    public static int resultsList = net.wellavik.launcher.R.id.resultsList;
    public static int pairTitleText = net.wellavik.launcher.R.id.pairTitleText;
    public static int pairSubtitleText = net.wellavik.launcher.R.id.pairSubtitleText;
    public static int categoryTitle = net.wellavik.launcher.R.id.categoryTitle;
    public static int budgetTitle = net.wellavik.launcher.R.id.budgetTitle;
    /**
     * headTitle and headClose read ids named headTitle and headClose, while header below reads
     * head_title, a different resource, so header and headTitle hold different values.
     */
    public static int headTitle = net.wellavik.launcher.R.id.headTitle;
    public static int headClose = net.wellavik.launcher.R.id.headClose;
    public static int header = net.wellavik.launcher.R.id.head_title;
    /**
     * The three inputs rename generic ids: categoryInput reads first_input, descriptionInput reads
     * second_input and costInput reads third_input.
     */
    public static int categoryInput = net.wellavik.launcher.R.id.first_input;
    public static int descriptionInput = net.wellavik.launcher.R.id.second_input;
    public static int costInput = net.wellavik.launcher.R.id.third_input;
    /**
     * saveButton reads form_button.
     */
    public static int saveButton = net.wellavik.launcher.R.id.form_button;
}
