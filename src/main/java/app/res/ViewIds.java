/*
 * Holds view ids in two forms: one hundred ninety lettered fields with literal values, and a long
 * run of fields copied from R.id when the class is first initialized. Lettered fields come in
 * groups that share a letter: a plain name plus 0, 1 and sometimes 2 suffixes. The uppercase
 * groups run from viewA to viewZ, the lowercase groups from viewLowerA to viewLowerZ. Every field
 * is a mutable public static int, so none is a compile-time constant or can be a switch case
 * label. Reassigning one changes the id every later reader sees. The compiler checks only the
 * R-backed fields against the resource table.
 */
package app.res;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java gives it a public
 * no-argument one, though all its members are static.
 */
public final class ViewIds {
    /**
     * In numeric order the lettered runs interleave rather than follow the source: plain lowercase
     * 2131361842 to 2131362196, plain uppercase 2131362197 to 2131362453, lowercase 0 2131362454
     * to 2131362719, uppercase 0 2131362788 to 2131363174. Then come lowercase 1 2131363180 to
     * 2131363585, uppercase 1 2131363602 to 2131363946, lowercase 2 2131363950 to 2131364392, and
     * uppercase 2 2131364423 to 2131364465. Within each run values rise with the letter, so the
     * suffix and case pick the run and the letter gives the rank in it.
     */
    public static int viewA = 2131362197;
    /**
     * viewA0, 2131362788, opens the uppercase 0 run sixty-nine above viewLowerZ0, 2131362719, the
     * top of the lowercase 0 run.
     */
    public static int viewA0 = 2131362788;
    /**
     * viewA1, 2131363602, opens the uppercase 1 run seventeen above viewLowerZ1, 2131363585.
     */
    public static int viewA1 = 2131363602;
    /**
     * viewA2, 2131364423, opens the uppercase 2 run thirty-one above viewLowerZ2, 2131364392. It
     * and the seven other uppercase 2 fields are the largest literals in the class.
     */
    public static int viewA2 = 2131364423;

    /**
     * All one hundred ninety lettered values are distinct, because the eight runs cover disjoint
     * ranges and rise strictly within each. A numeric id therefore matches at most one lettered
     * field. Adding a lettered field with a value already in use would end that one-to-one match.
     */
    public static int viewB = 2131362198;
    public static int viewB0 = 2131362856;
    public static int viewB1 = 2131363615;
    public static int viewB2 = 2131364454;

    /**
     * viewC2 through viewG2 are five consecutive values, 2131364459 to 2131364463, and viewH2
     * follows at 2131364465.
     */
    public static int viewC = 2131362201;
    public static int viewC0 = 2131362864;
    public static int viewC1 = 2131363621;
    public static int viewC2 = 2131364459;

    /**
     * viewD0, viewE0 and viewF0 are consecutive at 2131362883 to 2131362885, and viewF1, viewG1
     * and viewH1 likewise at 2131363705 to 2131363707.
     */
    public static int viewD = 2131362202;
    public static int viewD0 = 2131362883;
    public static int viewD1 = 2131363623;
    public static int viewD2 = 2131364460;

    public static int viewE = 2131362220;
    public static int viewE0 = 2131362884;
    public static int viewE1 = 2131363701;
    public static int viewE2 = 2131364461;

    public static int viewF = 2131362221;
    public static int viewF0 = 2131362885;
    public static int viewF1 = 2131363705;
    public static int viewF2 = 2131364462;

    public static int viewG = 2131362245;
    public static int viewG0 = 2131362903;
    public static int viewG1 = 2131363706;
    public static int viewG2 = 2131364463;

    public static int viewH = 2131362246;
    public static int viewH0 = 2131362915;
    public static int viewH1 = 2131363707;
    public static int viewH2 = 2131364465;

    /**
     * From viewI to viewZ each group has three fields and no 2 suffix. The uppercase side thus
     * totals eight groups of four plus eighteen of three, eighty-six fields.
     */
    public static int viewI = 2131362282;
    /**
     * viewI0, viewJ0 and viewK0 are consecutive at 2131362920 to 2131362922, as are viewJ1, viewK1
     * and viewL1 at 2131363729 to 2131363731.
     */
    public static int viewI0 = 2131362920;
    public static int viewI1 = 2131363727;

    public static int viewJ = 2131362310;
    public static int viewJ0 = 2131362921;
    public static int viewJ1 = 2131363729;

    public static int viewK = 2131362313;
    public static int viewK0 = 2131362922;
    public static int viewK1 = 2131363730;

    public static int viewL = 2131362318;
    public static int viewL0 = 2131362934;
    public static int viewL1 = 2131363731;

    public static int viewM = 2131362341;
    public static int viewM0 = 2131362935;
    public static int viewM1 = 2131363738;

    public static int viewN = 2131362342;
    public static int viewN0 = 2131362947;
    public static int viewN1 = 2131363759;

    public static int viewO = 2131362363;
    public static int viewO0 = 2131362952;
    public static int viewO1 = 2131363762;

    public static int viewP = 2131362367;
    public static int viewP0 = 2131362959;
    public static int viewP1 = 2131363763;

    public static int viewQ = 2131362382;
    public static int viewQ0 = 2131363070;
    public static int viewQ1 = 2131363778;

    /**
     * viewR1, viewS1 and viewT1 are consecutive at 2131363801 to 2131363803, and viewU, viewV and
     * viewW at 2131362436 to 2131362438.
     */
    public static int viewR = 2131362390;
    public static int viewR0 = 2131363075;
    public static int viewR1 = 2131363801;

    public static int viewS = 2131362402;
    public static int viewS0 = 2131363085;
    public static int viewS1 = 2131363802;

    public static int viewT = 2131362432;
    public static int viewT0 = 2131363086;
    public static int viewT1 = 2131363803;

    public static int viewU = 2131362436;
    public static int viewU0 = 2131363121;
    public static int viewU1 = 2131363815;

    /**
     * viewV0, viewW0 and viewX0 are consecutive at 2131363130 to 2131363132.
     */
    public static int viewV = 2131362437;
    public static int viewV0 = 2131363130;
    public static int viewV1 = 2131363844;

    public static int viewW = 2131362438;
    public static int viewW0 = 2131363131;
    public static int viewW1 = 2131363882;

    public static int viewX = 2131362448;
    public static int viewX0 = 2131363132;
    public static int viewX1 = 2131363884;

    public static int viewY = 2131362452;
    public static int viewY0 = 2131363169;
    public static int viewY1 = 2131363945;

    /**
     * viewZ, viewZ0 and viewZ1 are the largest members of their runs: 2131362453, 2131363174 and
     * 2131363946.
     */
    public static int viewZ = 2131362453;
    public static int viewZ0 = 2131363174;
    public static int viewZ1 = 2131363946;

    /**
     * viewLowerA, 2131361842, is the smallest literal in the class. Every lowercase group has four
     * fields from A to Z, so the lowercase side holds one hundred four lettered fields against
     * eighty-six uppercase.
     */
    public static int viewLowerA = 2131361842;
    public static int viewLowerA0 = 2131362454;
    public static int viewLowerA1 = 2131363180;
    public static int viewLowerA2 = 2131363950;

    public static int viewLowerB = 2131361882;
    public static int viewLowerB0 = 2131362464;
    public static int viewLowerB1 = 2131363189;
    public static int viewLowerB2 = 2131363951;

    /**
     * viewLowerC0 through viewLowerH0 are six consecutive values, 2131362471 to 2131362476.
     */
    public static int viewLowerC = 2131361885;
    public static int viewLowerC0 = 2131362471;
    public static int viewLowerC1 = 2131363199;
    public static int viewLowerC2 = 2131363960;

    public static int viewLowerD = 2131361886;
    public static int viewLowerD0 = 2131362472;
    public static int viewLowerD1 = 2131363243;
    public static int viewLowerD2 = 2131363963;

    public static int viewLowerE = 2131361890;
    public static int viewLowerE0 = 2131362473;
    public static int viewLowerE1 = 2131363244;
    public static int viewLowerE2 = 2131363999;

    public static int viewLowerF = 2131361913;
    public static int viewLowerF0 = 2131362474;
    public static int viewLowerF1 = 2131363248;
    public static int viewLowerF2 = 2131364001;

    public static int viewLowerG = 2131361929;
    public static int viewLowerG0 = 2131362475;
    public static int viewLowerG1 = 2131363249;
    public static int viewLowerG2 = 2131364010;

    public static int viewLowerH = 2131361957;
    public static int viewLowerH0 = 2131362476;
    public static int viewLowerH1 = 2131363254;
    public static int viewLowerH2 = 2131364011;

    public static int viewLowerI = 2131361958;
    public static int viewLowerI0 = 2131362506;
    public static int viewLowerI1 = 2131363255;
    public static int viewLowerI2 = 2131364015;

    public static int viewLowerJ = 2131361980;
    public static int viewLowerJ0 = 2131362515;
    public static int viewLowerJ1 = 2131363256;
    public static int viewLowerJ2 = 2131364031;

    public static int viewLowerK = 2131361989;
    public static int viewLowerK0 = 2131362517;
    public static int viewLowerK1 = 2131363300;
    public static int viewLowerK2 = 2131364036;

    /**
     * viewLowerL, viewLowerM and viewLowerN are consecutive at 2131361998, 2131361999 and
     * 2131362000, and viewLowerL2, viewLowerM2 and viewLowerN2 at 2131364054 to 2131364056.
     */
    public static int viewLowerL = 2131361998;
    public static int viewLowerL0 = 2131362537;
    public static int viewLowerL1 = 2131363303;
    public static int viewLowerL2 = 2131364054;

    public static int viewLowerM = 2131361999;
    public static int viewLowerM0 = 2131362538;
    public static int viewLowerM1 = 2131363310;
    public static int viewLowerM2 = 2131364055;

    public static int viewLowerN = 2131362000;
    /**
     * viewLowerN0 through viewLowerQ0 are four consecutive values, 2131362555 to 2131362558.
     */
    public static int viewLowerN0 = 2131362555;
    public static int viewLowerN1 = 2131363319;
    public static int viewLowerN2 = 2131364056;

    public static int viewLowerO = 2131362009;
    public static int viewLowerO0 = 2131362556;
    public static int viewLowerO1 = 2131363328;
    public static int viewLowerO2 = 2131364283;

    public static int viewLowerP = 2131362010;
    public static int viewLowerP0 = 2131362557;
    public static int viewLowerP1 = 2131363337;
    public static int viewLowerP2 = 2131364284;

    public static int viewLowerQ = 2131362014;
    public static int viewLowerQ0 = 2131362558;
    public static int viewLowerQ1 = 2131363357;
    public static int viewLowerQ2 = 2131364301;

    /**
     * From viewLowerR on, fields are separated by blank lines. The spacing has no effect on the
     * values or on the order of initialization.
     */
    public static int viewLowerR = 2131362026;

    public static int viewLowerR0 = 2131362563;

    public static int viewLowerR1 = 2131363358;

    public static int viewLowerR2 = 2131364304;

    public static int viewLowerS = 2131362033;

    public static int viewLowerS0 = 2131362570;

    public static int viewLowerS1 = 2131363466;

    public static int viewLowerS2 = 2131364305;

    public static int viewLowerT = 2131362034;

    public static int viewLowerT0 = 2131362572;

    public static int viewLowerT1 = 2131363468;

    public static int viewLowerT2 = 2131364329;

    public static int viewLowerU = 2131362053;

    public static int viewLowerU0 = 2131362575;

    public static int viewLowerU1 = 2131363495;

    public static int viewLowerU2 = 2131364346;

    public static int viewLowerV = 2131362061;

    public static int viewLowerV0 = 2131362576;

    public static int viewLowerV1 = 2131363506;

    public static int viewLowerV2 = 2131364369;

    public static int viewLowerW = 2131362103;

    public static int viewLowerW0 = 2131362667;

    public static int viewLowerW1 = 2131363528;

    public static int viewLowerW2 = 2131364379;

    public static int viewLowerX = 2131362158;

    public static int viewLowerX0 = 2131362679;

    public static int viewLowerX1 = 2131363548;

    public static int viewLowerX2 = 2131364388;

    public static int viewLowerY = 2131362176;

    public static int viewLowerY0 = 2131362687;

    public static int viewLowerY1 = 2131363561;

    public static int viewLowerY2 = 2131364390;

    /**
     * viewLowerZ, 2131362196, tops the plain lowercase run and sits one below viewA. viewLowerZ0,
     * viewLowerZ1 and viewLowerZ2 likewise top their lowercase runs.
     */
    public static int viewLowerZ = 2131362196;

    public static int viewLowerZ0 = 2131362719;

    public static int viewLowerZ1 = 2131363585;

    public static int viewLowerZ2 = 2131364392;
    /**
     * Each field from here reads its R.id value during static initialization, which runs the
     * initializers top to bottom on first use of ViewIds. Removing or renaming an id in the
     * resources makes this class fail to compile, whereas a lettered literal keeps its number
     * whatever the resources become. findViewById on a hierarchy that has no view with a given id
     * returns null.
     */
    public static int actionButton = net.wellavik.launcher.R.id.actionButton;
    /**
     * actionButton and action_button copy two distinct R names and so hold different ids. The same
     * holds for header_image and headerImage, content_layout and contentLayout, title_text and
     * titleText, and subtitle_text and subtitleText.
     */
    public static int action_button = net.wellavik.launcher.R.id.action_button;
    public static int header_image = net.wellavik.launcher.R.id.header_image;
    public static int content_layout = net.wellavik.launcher.R.id.content_layout;
    public static int title_text = net.wellavik.launcher.R.id.title_text;
    public static int subtitle_text = net.wellavik.launcher.R.id.subtitle_text;
    public static int bannerButton = net.wellavik.launcher.R.id.bannerButton;
    public static int bannerTitle = net.wellavik.launcher.R.id.bannerTitle;
    public static int bannerSubtitle = net.wellavik.launcher.R.id.bannerSubtitle;
    public static int bannerImage = net.wellavik.launcher.R.id.bannerImage;
    public static int button = net.wellavik.launcher.R.id.button;
    public static int iconImage = net.wellavik.launcher.R.id.iconImage;
    public static int subtitle = net.wellavik.launcher.R.id.subtitle;
    public static int title = net.wellavik.launcher.R.id.title;
    /**
     * primary_button and primaryButton likewise name separate ids, as do content_frame and
     * contentFrame, header_text and headerText, and body_text and bodyText.
     */
    public static int primary_button = net.wellavik.launcher.R.id.primary_button;
    public static int content_frame = net.wellavik.launcher.R.id.content_frame;
    public static int header_text = net.wellavik.launcher.R.id.header_text;
    public static int body_text = net.wellavik.launcher.R.id.body_text;
    public static int budget = net.wellavik.launcher.R.id.budget;
    public static int date = net.wellavik.launcher.R.id.date;
    public static int guests = net.wellavik.launcher.R.id.guests;
    public static int guestDetails = net.wellavik.launcher.R.id.guestDetails;
    public static int guestsExpanded = net.wellavik.launcher.R.id.guestsExpanded;
    public static int guestsValue = net.wellavik.launcher.R.id.guestsValue;
    public static int location = net.wellavik.launcher.R.id.location;
    public static int detailsTitle = net.wellavik.launcher.R.id.detailsTitle;
    public static int itemIcon = net.wellavik.launcher.R.id.itemIcon;
    public static int itemSubtitle = net.wellavik.launcher.R.id.itemSubtitle;
    public static int summaryIcon = net.wellavik.launcher.R.id.summaryIcon;
    public static int titleText = net.wellavik.launcher.R.id.titleText;
    public static int imageView = net.wellavik.launcher.R.id.imageView;
    public static int list = net.wellavik.launcher.R.id.list;
    public static int recycler = net.wellavik.launcher.R.id.recycler;
    public static int textView7 = net.wellavik.launcher.R.id.textView7;
    public static int content = net.wellavik.launcher.R.id.content;
    public static int error = net.wellavik.launcher.R.id.error;
    public static int loading = net.wellavik.launcher.R.id.loading;
    /**
     * icon_image, items_list and section_title differ only by case and underscores from iconImage,
     * itemList and sectionTitle; each pair holds two separate ids.
     */
    public static int icon_image = net.wellavik.launcher.R.id.icon_image;
    public static int items_list = net.wellavik.launcher.R.id.items_list;
    public static int section_title = net.wellavik.launcher.R.id.section_title;
    public static int logoImage = net.wellavik.launcher.R.id.logoImage;
    public static int cardView = net.wellavik.launcher.R.id.cardView;
    public static int leftIcon = net.wellavik.launcher.R.id.leftIcon;
    public static int rightIcon = net.wellavik.launcher.R.id.rightIcon;
    /**
     * ViewIds.actionIcon copies R.id.actionIcon, while ColorIds.actionIcon copies a color. The
     * field name is the same but the values are unrelated, so callers must qualify by class.
     */
    public static int actionIcon = net.wellavik.launcher.R.id.actionIcon;
    public static int topImage = net.wellavik.launcher.R.id.topImage;
    public static int bottomImage = net.wellavik.launcher.R.id.bottomImage;
    public static int labelView = net.wellavik.launcher.R.id.labelView;
    public static int offerImage = net.wellavik.launcher.R.id.offerImage;
    public static int offerText = net.wellavik.launcher.R.id.offerText;
    public static int appBar = net.wellavik.launcher.R.id.appBar;
    public static int image = net.wellavik.launcher.R.id.image;
    public static int toolbar = net.wellavik.launcher.R.id.toolbar;
    public static int checkDivider = net.wellavik.launcher.R.id.checkDivider;
    public static int checkView = net.wellavik.launcher.R.id.checkView;
    public static int checkTitle = net.wellavik.launcher.R.id.checkTitle;
    public static int checkSubtitle = net.wellavik.launcher.R.id.checkSubtitle;
    public static int leadingIcon = net.wellavik.launcher.R.id.leadingIcon;
    public static int trailingIcon = net.wellavik.launcher.R.id.trailingIcon;
    public static int pairTitle = net.wellavik.launcher.R.id.pairTitle;
    public static int pairSubtitle = net.wellavik.launcher.R.id.pairSubtitle;
    public static int connectionError = net.wellavik.launcher.R.id.connectionError;
    public static int refreshList = net.wellavik.launcher.R.id.refreshList;
    public static int swipeRefresh = net.wellavik.launcher.R.id.swipeRefresh;
    public static int contentFrame = net.wellavik.launcher.R.id.contentFrame;
    public static int searchEditText = net.wellavik.launcher.R.id.searchEditText;
    public static int searchContent = net.wellavik.launcher.R.id.searchContent;
    public static int searchResults = net.wellavik.launcher.R.id.searchResults;
    public static int searchDivider = net.wellavik.launcher.R.id.searchDivider;
    public static int scrollContainer = net.wellavik.launcher.R.id.scrollContainer;
    public static int searchField = net.wellavik.launcher.R.id.searchField;
    public static int searchContainer = net.wellavik.launcher.R.id.searchContainer;
    public static int emptyText = net.wellavik.launcher.R.id.emptyText;
    public static int recyclerView = net.wellavik.launcher.R.id.recyclerView;
    public static int collapsingToolbar = net.wellavik.launcher.R.id.collapsingToolbar;
    public static int divider = net.wellavik.launcher.R.id.divider;
    public static int footerLayout = net.wellavik.launcher.R.id.footerLayout;
    public static int headerLayout = net.wellavik.launcher.R.id.headerLayout;
    public static int toggle = net.wellavik.launcher.R.id.toggle;
    public static int subtitleText = net.wellavik.launcher.R.id.subtitleText;
    public static int space = net.wellavik.launcher.R.id.space;
    public static int firstButton = net.wellavik.launcher.R.id.firstButton;
    public static int secondButton = net.wellavik.launcher.R.id.secondButton;
    public static int actionButtonsTitle = net.wellavik.launcher.R.id.actionButtonsTitle;
    public static int actionDivider = net.wellavik.launcher.R.id.actionDivider;
    public static int actionCard = net.wellavik.launcher.R.id.actionCard;
    public static int barrier = net.wellavik.launcher.R.id.barrier;
    public static int actionImage = net.wellavik.launcher.R.id.actionImage;
    public static int actionTitle = net.wellavik.launcher.R.id.actionTitle;
    public static int actionSubtitle = net.wellavik.launcher.R.id.actionSubtitle;
    public static int primaryButton = net.wellavik.launcher.R.id.primaryButton;
    public static int secondaryButton = net.wellavik.launcher.R.id.secondaryButton;
    public static int container = net.wellavik.launcher.R.id.container;
    public static int header = net.wellavik.launcher.R.id.header;
    public static int price = net.wellavik.launcher.R.id.price;
    public static int footer = net.wellavik.launcher.R.id.footer;
    public static int avatar = net.wellavik.launcher.R.id.avatar;
    public static int name = net.wellavik.launcher.R.id.name;
    public static int cardAvatar = net.wellavik.launcher.R.id.cardAvatar;
    public static int avatarName = net.wellavik.launcher.R.id.avatarName;
    public static int firstLine = net.wellavik.launcher.R.id.firstLine;
    public static int secondLine = net.wellavik.launcher.R.id.secondLine;
    public static int thirdLine = net.wellavik.launcher.R.id.thirdLine;
    public static int fourthLine = net.wellavik.launcher.R.id.fourthLine;
    public static int cardFooter = net.wellavik.launcher.R.id.cardFooter;
    public static int cardCheck = net.wellavik.launcher.R.id.cardCheck;
    public static int link = net.wellavik.launcher.R.id.link;
    public static int text = net.wellavik.launcher.R.id.text;
    public static int imageFrame = net.wellavik.launcher.R.id.imageFrame;
    public static int secondaryText = net.wellavik.launcher.R.id.secondaryText;
    public static int check = net.wellavik.launcher.R.id.check;
    public static int itemTitle = net.wellavik.launcher.R.id.itemTitle;
    public static int detail = net.wellavik.launcher.R.id.detail;
    public static int extras = net.wellavik.launcher.R.id.extras;
    public static int badge = net.wellavik.launcher.R.id.badge;
    public static int checkBox = net.wellavik.launcher.R.id.checkBox;
    public static int checkImage = net.wellavik.launcher.R.id.checkImage;
    public static int heading = net.wellavik.launcher.R.id.heading;
    public static int cardIcon = net.wellavik.launcher.R.id.cardIcon;
    public static int subheading = net.wellavik.launcher.R.id.subheading;
    public static int infoRow = net.wellavik.launcher.R.id.infoRow;
    public static int cardBadge = net.wellavik.launcher.R.id.cardBadge;
    public static int endIcon = net.wellavik.launcher.R.id.endIcon;
    public static int infoCard = net.wellavik.launcher.R.id.infoCard;
    public static int caption = net.wellavik.launcher.R.id.caption;
    public static int mainButton = net.wellavik.launcher.R.id.mainButton;
    public static int contentList = net.wellavik.launcher.R.id.contentList;
    public static int firstLabel = net.wellavik.launcher.R.id.firstLabel;
    public static int secondLabel = net.wellavik.launcher.R.id.secondLabel;
    public static int thirdLabel = net.wellavik.launcher.R.id.thirdLabel;
    public static int action = net.wellavik.launcher.R.id.action;
    public static int loadingDots = net.wellavik.launcher.R.id.loadingDots;
    public static int headerImage = net.wellavik.launcher.R.id.headerImage;
    public static int errorCard = net.wellavik.launcher.R.id.errorCard;
    public static int editText = net.wellavik.launcher.R.id.editText;
    public static int filterBar = net.wellavik.launcher.R.id.filterBar;
    public static int filterTitle = net.wellavik.launcher.R.id.filterTitle;
    public static int nameField = net.wellavik.launcher.R.id.nameField;
    public static int formTitle = net.wellavik.launcher.R.id.formTitle;
    public static int formContent = net.wellavik.launcher.R.id.formContent;
    public static int scrollView = net.wellavik.launcher.R.id.scrollView;
    public static int errorView = net.wellavik.launcher.R.id.errorView;
    public static int firstField = net.wellavik.launcher.R.id.firstField;
    public static int secondField = net.wellavik.launcher.R.id.secondField;
    public static int loadingView = net.wellavik.launcher.R.id.loadingView;
    public static int headerLabel = net.wellavik.launcher.R.id.headerLabel;
    public static int thirdField = net.wellavik.launcher.R.id.thirdField;
    public static int ownerAvatar = net.wellavik.launcher.R.id.ownerAvatar;
    public static int fourthField = net.wellavik.launcher.R.id.fourthField;
    public static int sectionLabel = net.wellavik.launcher.R.id.sectionLabel;
    public static int categoryDropDown = net.wellavik.launcher.R.id.categoryDropDown;
    public static int partnerAvatar = net.wellavik.launcher.R.id.partnerAvatar;
    public static int fifthField = net.wellavik.launcher.R.id.fifthField;
    public static int sixthField = net.wellavik.launcher.R.id.sixthField;
    public static int regionDropDown = net.wellavik.launcher.R.id.regionDropDown;
    public static int seventhField = net.wellavik.launcher.R.id.seventhField;
    public static int firstDropDown = net.wellavik.launcher.R.id.firstDropDown;
    public static int secondDropDown = net.wellavik.launcher.R.id.secondDropDown;
    public static int thirdDropDown = net.wellavik.launcher.R.id.thirdDropDown;
    public static int fourthDropDown = net.wellavik.launcher.R.id.fourthDropDown;
    public static int contentStub = net.wellavik.launcher.R.id.contentStub;
    public static int basicBanner = net.wellavik.launcher.R.id.basicBanner;
    public static int basicCard = net.wellavik.launcher.R.id.basicCard;
    public static int homeCardTitle = net.wellavik.launcher.R.id.homeCardTitle;
    public static int homeCardSubtitle = net.wellavik.launcher.R.id.homeCardSubtitle;
    public static int homeCardContent = net.wellavik.launcher.R.id.homeCardContent;
    public static int actionLayout = net.wellavik.launcher.R.id.actionLayout;
    public static int homeCardFirstLabel = net.wellavik.launcher.R.id.homeCardFirstLabel;
    public static int homeCardSecondLabel = net.wellavik.launcher.R.id.homeCardSecondLabel;
    public static int homeCardThirdLabel = net.wellavik.launcher.R.id.homeCardThirdLabel;
    public static int groupView = net.wellavik.launcher.R.id.groupView;
    public static int linkView = net.wellavik.launcher.R.id.linkView;
    public static int dividerView = net.wellavik.launcher.R.id.dividerView;
    public static int homeCardImage = net.wellavik.launcher.R.id.homeCardImage;
    public static int actionsContent = net.wellavik.launcher.R.id.actionsContent;
    public static int footerTitle = net.wellavik.launcher.R.id.footerTitle;
    public static int footerSubtitle = net.wellavik.launcher.R.id.footerSubtitle;
    /**
     * konfetti and konfettiView copy two different R names and so hold different ids.
     */
    public static int konfetti = net.wellavik.launcher.R.id.konfetti;
    public static int cardList = net.wellavik.launcher.R.id.cardList;
    public static int icon = net.wellavik.launcher.R.id.icon;
    public static int cardImage = net.wellavik.launcher.R.id.cardImage;
    public static int rating = net.wellavik.launcher.R.id.rating;
    public static int buttonContainer = net.wellavik.launcher.R.id.buttonContainer;
    public static int listButton = net.wellavik.launcher.R.id.listButton;
    public static int itemList = net.wellavik.launcher.R.id.itemList;
    public static int rowLink = net.wellavik.launcher.R.id.rowLink;
    public static int avatarFrame = net.wellavik.launcher.R.id.avatarFrame;
    public static int message = net.wellavik.launcher.R.id.message;
    public static int loadingCard = net.wellavik.launcher.R.id.loadingCard;
    public static int ratingTitle = net.wellavik.launcher.R.id.ratingTitle;
    /**
     * ratingCaption here is an R.id value, while StringIds.ratingCaption is an R.string id.
     * Passing one where the other is expected looks up the wrong resource type.
     */
    public static int ratingCaption = net.wellavik.launcher.R.id.ratingCaption;
    public static int listCard = net.wellavik.launcher.R.id.listCard;
    public static int listTitle = net.wellavik.launcher.R.id.listTitle;
    public static int card = net.wellavik.launcher.R.id.card;
    public static int cardName = net.wellavik.launcher.R.id.cardName;
    public static int cardSubtitle = net.wellavik.launcher.R.id.cardSubtitle;
    public static int listContainer = net.wellavik.launcher.R.id.listContainer;
    public static int firstSection = net.wellavik.launcher.R.id.firstSection;
    public static int secondSection = net.wellavik.launcher.R.id.secondSection;
    public static int bannerContent = net.wellavik.launcher.R.id.bannerContent;
    public static int bannerLogo = net.wellavik.launcher.R.id.bannerLogo;
    public static int bannerFirstText = net.wellavik.launcher.R.id.bannerFirstText;
    public static int bannerSecondText = net.wellavik.launcher.R.id.bannerSecondText;
    public static int bannerThirdText = net.wellavik.launcher.R.id.bannerThirdText;
    /**
     * cellSettings sits among the banner fields, but declaration order has no effect, since no
     * initializer reads another field.
     */
    public static int cellSettings = net.wellavik.launcher.R.id.cellSettings;
    public static int bannerFourthText = net.wellavik.launcher.R.id.bannerFourthText;
    public static int bannerFifthText = net.wellavik.launcher.R.id.bannerFifthText;
    public static int bannerSixthText = net.wellavik.launcher.R.id.bannerSixthText;
    public static int bannerFirstDivider = net.wellavik.launcher.R.id.bannerFirstDivider;
    public static int bannerSecondDivider = net.wellavik.launcher.R.id.bannerSecondDivider;
    public static int bannerThirdDivider = net.wellavik.launcher.R.id.bannerThirdDivider;
    public static int bannerSeventhText = net.wellavik.launcher.R.id.bannerSeventhText;
    public static int bannerEighthText = net.wellavik.launcher.R.id.bannerEighthText;
    public static int bannerList = net.wellavik.launcher.R.id.bannerList;
    public static int bannerNinthText = net.wellavik.launcher.R.id.bannerNinthText;
    public static int bannerTenthText = net.wellavik.launcher.R.id.bannerTenthText;
    public static int bannerCard = net.wellavik.launcher.R.id.bannerCard;
    public static int bannerEleventhText = net.wellavik.launcher.R.id.bannerEleventhText;
    public static int bannerView = net.wellavik.launcher.R.id.bannerView;
    public static int bannerScroll = net.wellavik.launcher.R.id.bannerScroll;
    public static int bannerBody = net.wellavik.launcher.R.id.bannerBody;
    public static int cellFooter = net.wellavik.launcher.R.id.cellFooter;
    public static int frameBottom = net.wellavik.launcher.R.id.frameBottom;
    public static int cardFirstText = net.wellavik.launcher.R.id.cardFirstText;
    public static int cardSecondText = net.wellavik.launcher.R.id.cardSecondText;
    public static int cardThirdText = net.wellavik.launcher.R.id.cardThirdText;
    public static int cellProfile = net.wellavik.launcher.R.id.cellProfile;
    public static int cellNotifications = net.wellavik.launcher.R.id.cellNotifications;
    public static int includedHeader = net.wellavik.launcher.R.id.includedHeader;
    public static int settingsTitle = net.wellavik.launcher.R.id.settingsTitle;
    public static int settingsSubtitle = net.wellavik.launcher.R.id.settingsSubtitle;
    public static int settingsInfo = net.wellavik.launcher.R.id.settingsInfo;
    public static int settingsCaption = net.wellavik.launcher.R.id.settingsCaption;
    public static int settingsDivider = net.wellavik.launcher.R.id.settingsDivider;
    public static int settingsLabel = net.wellavik.launcher.R.id.settingsLabel;
    public static int settingsCard = net.wellavik.launcher.R.id.settingsCard;
    public static int valueOne = net.wellavik.launcher.R.id.valueOne;
    public static int valueTwo = net.wellavik.launcher.R.id.valueTwo;
    public static int valueThree = net.wellavik.launcher.R.id.valueThree;
    public static int valueFour = net.wellavik.launcher.R.id.valueFour;
    public static int valueFive = net.wellavik.launcher.R.id.valueFive;
    public static int valueSix = net.wellavik.launcher.R.id.valueSix;
    public static int cellLanguage = net.wellavik.launcher.R.id.cellLanguage;
    public static int settingsAction = net.wellavik.launcher.R.id.settingsAction;
    public static int cellCurrency = net.wellavik.launcher.R.id.cellCurrency;
    public static int frameTop = net.wellavik.launcher.R.id.frameTop;
    public static int settingsBody = net.wellavik.launcher.R.id.settingsBody;
    public static int cellEmail = net.wellavik.launcher.R.id.cellEmail;
    public static int cellPhone = net.wellavik.launcher.R.id.cellPhone;
    public static int cellAddress = net.wellavik.launcher.R.id.cellAddress;
    public static int cellCountry = net.wellavik.launcher.R.id.cellCountry;
    public static int cellDate = net.wellavik.launcher.R.id.cellDate;
    public static int cellTime = net.wellavik.launcher.R.id.cellTime;
    public static int cellTheme = net.wellavik.launcher.R.id.cellTheme;
    public static int settingsScroll = net.wellavik.launcher.R.id.settingsScroll;
    public static int cellSecurity = net.wellavik.launcher.R.id.cellSecurity;
    public static int cellDelete = net.wellavik.launcher.R.id.cellDelete;
    public static int settingsFooter = net.wellavik.launcher.R.id.settingsFooter;
    public static int cellLogout = net.wellavik.launcher.R.id.cellLogout;
    public static int cardLink = net.wellavik.launcher.R.id.cardLink;
    public static int cardTitle = net.wellavik.launcher.R.id.cardTitle;
    public static int progressBar = net.wellavik.launcher.R.id.progressBar;
    public static int loadingLabel = net.wellavik.launcher.R.id.loadingLabel;
    public static int image1 = net.wellavik.launcher.R.id.image1;
    public static int image2 = net.wellavik.launcher.R.id.image2;
    public static int image3 = net.wellavik.launcher.R.id.image3;
    public static int image4 = net.wellavik.launcher.R.id.image4;
    public static int summaryFirstLayout = net.wellavik.launcher.R.id.summaryFirstLayout;
    public static int summaryFirstLabel = net.wellavik.launcher.R.id.summaryFirstLabel;
    public static int summaryFirstValue = net.wellavik.launcher.R.id.summaryFirstValue;
    public static int summarySecondLayout = net.wellavik.launcher.R.id.summarySecondLayout;
    public static int summarySecondLabel = net.wellavik.launcher.R.id.summarySecondLabel;
    public static int summarySecondValue = net.wellavik.launcher.R.id.summarySecondValue;
    public static int summaryThirdLabel = net.wellavik.launcher.R.id.summaryThirdLabel;
    public static int summaryThirdLayout = net.wellavik.launcher.R.id.summaryThirdLayout;
    public static int summaryFourthLabel = net.wellavik.launcher.R.id.summaryFourthLabel;
    public static int summaryFourthValue = net.wellavik.launcher.R.id.summaryFourthValue;
    public static int summaryFifthLayout = net.wellavik.launcher.R.id.summaryFifthLayout;
    public static int summaryFifthLabel = net.wellavik.launcher.R.id.summaryFifthLabel;
    public static int summaryFifthValue = net.wellavik.launcher.R.id.summaryFifthValue;
    public static int avatarTitle = net.wellavik.launcher.R.id.avatarTitle;
    public static int stateError = net.wellavik.launcher.R.id.stateError;
    public static int bravaRexAlbum = net.wellavik.launcher.R.id.bravaRexAlbum;
    public static int bravaRexEmpty = net.wellavik.launcher.R.id.bravaRexEmpty;
    public static int cardButton = net.wellavik.launcher.R.id.cardButton;
    public static int actionView = net.wellavik.launcher.R.id.actionView;
    public static int contentLayout = net.wellavik.launcher.R.id.contentLayout;
    public static int errorLayout = net.wellavik.launcher.R.id.errorLayout;
    public static int headerText = net.wellavik.launcher.R.id.headerText;
    public static int messageText = net.wellavik.launcher.R.id.messageText;
    public static int descriptionText = net.wellavik.launcher.R.id.descriptionText;
    public static int retryButton = net.wellavik.launcher.R.id.retryButton;
    public static int titleView = net.wellavik.launcher.R.id.titleView;
    public static int subtitleView = net.wellavik.launcher.R.id.subtitleView;
    public static int priceView = net.wellavik.launcher.R.id.priceView;
    public static int labelText = net.wellavik.launcher.R.id.labelText;
    public static int addGuestButton = net.wellavik.launcher.R.id.addGuestButton;
    public static int guestsLayout = net.wellavik.launcher.R.id.guestsLayout;
    public static int imgAvatar = net.wellavik.launcher.R.id.imgAvatar;
    public static int itemAdmin = net.wellavik.launcher.R.id.itemAdmin;
    public static int itemOther = net.wellavik.launcher.R.id.itemOther;
    public static int addGuestRow = net.wellavik.launcher.R.id.addGuestRow;
    public static int layGuest1 = net.wellavik.launcher.R.id.layGuest1;
    public static int layGuest2 = net.wellavik.launcher.R.id.layGuest2;
    public static int textName = net.wellavik.launcher.R.id.textName;
    public static int textUsername = net.wellavik.launcher.R.id.textUsername;
    /**
     * content_container through state_footer use underscore names. loading_dots, error_layout and
     * progress_bar each have a camel-case twin, loadingDots, errorLayout and progressBar, which
     * holds a separate id.
     */
    public static int content_container = net.wellavik.launcher.R.id.content_container;
    public static int error_layout = net.wellavik.launcher.R.id.error_layout;
    public static int loading_dots = net.wellavik.launcher.R.id.loading_dots;
    public static int completed_layout = net.wellavik.launcher.R.id.completed_layout;
    public static int progress_bar = net.wellavik.launcher.R.id.progress_bar;
    public static int tasks_list = net.wellavik.launcher.R.id.tasks_list;
    public static int state_title = net.wellavik.launcher.R.id.state_title;
    public static int state_message = net.wellavik.launcher.R.id.state_message;
    public static int state_footer = net.wellavik.launcher.R.id.state_footer;
    public static int iconView = net.wellavik.launcher.R.id.iconView;
    public static int footerView = net.wellavik.launcher.R.id.footerView;
    public static int bodyText = net.wellavik.launcher.R.id.bodyText;
    public static int ratingCard = net.wellavik.launcher.R.id.ratingCard;
    public static int ratingBar = net.wellavik.launcher.R.id.ratingBar;
    public static int detailText = net.wellavik.launcher.R.id.detailText;
    public static int tabLayout = net.wellavik.launcher.R.id.tabLayout;
    public static int created = net.wellavik.launcher.R.id.created;
    public static int custom = net.wellavik.launcher.R.id.custom;
    public static int empty = net.wellavik.launcher.R.id.empty;
    public static int analyticsHeader = net.wellavik.launcher.R.id.analyticsHeader;
    public static int analyticsSectionOne = net.wellavik.launcher.R.id.analyticsSectionOne;
    public static int analyticsSectionTwo = net.wellavik.launcher.R.id.analyticsSectionTwo;
    public static int analyticsSectionThree = net.wellavik.launcher.R.id.analyticsSectionThree;
    public static int analyticsSectionFour = net.wellavik.launcher.R.id.analyticsSectionFour;
    public static int analyticsScroll = net.wellavik.launcher.R.id.analyticsScroll;
    public static int primaryImage = net.wellavik.launcher.R.id.primaryImage;
    public static int secondaryImage = net.wellavik.launcher.R.id.secondaryImage;
    public static int rowLayout = net.wellavik.launcher.R.id.rowLayout;
    public static int floatingButton = net.wellavik.launcher.R.id.floatingButton;
    public static int sectionImage = net.wellavik.launcher.R.id.sectionImage;
    public static int startGuideline = net.wellavik.launcher.R.id.startGuideline;
    public static int leftContainer = net.wellavik.launcher.R.id.leftContainer;
    public static int centerContainer = net.wellavik.launcher.R.id.centerContainer;
    public static int rightContainer = net.wellavik.launcher.R.id.rightContainer;
    public static int endGuideline = net.wellavik.launcher.R.id.endGuideline;
    public static int sectionTitle = net.wellavik.launcher.R.id.sectionTitle;
    public static int sectionSubtitle = net.wellavik.launcher.R.id.sectionSubtitle;
    /**
     * sectionCaption also exists in StringIds with a string id; pick the class that matches the
     * lookup it feeds.
     */
    public static int sectionCaption = net.wellavik.launcher.R.id.sectionCaption;
    public static int labelTitle = net.wellavik.launcher.R.id.labelTitle;
    public static int labelSubtitle = net.wellavik.launcher.R.id.labelSubtitle;
    public static int popUpMenu = net.wellavik.launcher.R.id.popUpMenu;
    public static int menuList = net.wellavik.launcher.R.id.menuList;
    public static int switchLabel = net.wellavik.launcher.R.id.switchLabel;
    public static int switchDivider = net.wellavik.launcher.R.id.switchDivider;
    public static int toggleSwitch = net.wellavik.launcher.R.id.toggleSwitch;
    public static int innerLayout = net.wellavik.launcher.R.id.innerLayout;
    public static int stub = net.wellavik.launcher.R.id.stub;
    public static int primaryLink = net.wellavik.launcher.R.id.primaryLink;
    public static int secondaryLink = net.wellavik.launcher.R.id.secondaryLink;
    public static int calendar_view = net.wellavik.launcher.R.id.calendar_view;
    public static int konfettiView = net.wellavik.launcher.R.id.konfettiView;
    public static int actionBar = net.wellavik.launcher.R.id.actionBar;
    public static int shareButton = net.wellavik.launcher.R.id.shareButton;
    public static int closeButton = net.wellavik.launcher.R.id.closeButton;
    public static int selectAll = net.wellavik.launcher.R.id.selectAll;
    public static int overlay = net.wellavik.launcher.R.id.overlay;
    public static int messagesList = net.wellavik.launcher.R.id.messagesList;
    public static int itemImage = net.wellavik.launcher.R.id.itemImage;
    public static int itemCard = net.wellavik.launcher.R.id.itemCard;
    public static int guideline = net.wellavik.launcher.R.id.guideline;
    public static int containerLayout = net.wellavik.launcher.R.id.containerLayout;
    public static int priceLayout = net.wellavik.launcher.R.id.priceLayout;
    public static int detailsLayout = net.wellavik.launcher.R.id.detailsLayout;
    /**
     * CONTAINER_LAYOUT and SCROLL_VIEW copy upper-case R names and are separate from
     * containerLayout and scrollView.
     */
    public static int CONTAINER_LAYOUT = net.wellavik.launcher.R.id.CONTAINER_LAYOUT;
    public static int SCROLL_VIEW = net.wellavik.launcher.R.id.SCROLL_VIEW;
    public static int BOTTOM_SPACER = net.wellavik.launcher.R.id.BOTTOM_SPACER;
    public static int TOP_SPACER = net.wellavik.launcher.R.id.TOP_SPACER;
    public static int MESSAGE_INPUT = net.wellavik.launcher.R.id.MESSAGE_INPUT;
    public static int NOTE_INPUT = net.wellavik.launcher.R.id.NOTE_INPUT;
    public static int badgeTopBanner = net.wellavik.launcher.R.id.badgeTopBanner;
    public static int badgeRightBanner = net.wellavik.launcher.R.id.badgeRightBanner;
    public static int profileBottom = net.wellavik.launcher.R.id.profileBottom;
    public static int badgeBottom = net.wellavik.launcher.R.id.badgeBottom;
    public static int profileTop = net.wellavik.launcher.R.id.profileTop;
    public static int badgeBottomBanner = net.wellavik.launcher.R.id.badgeBottomBanner;
    public static int layoutSuccess = net.wellavik.launcher.R.id.layoutSuccess;
    public static int corporateLoadingView = net.wellavik.launcher.R.id.corporateLoadingView;
    public static int headerTitle = net.wellavik.launcher.R.id.headerTitle;
    public static int headerIcon = net.wellavik.launcher.R.id.headerIcon;
    public static int headerSubtitle = net.wellavik.launcher.R.id.headerSubtitle;
    /**
     * From actionConfirm on, several field names differ from their R names: actionConfirm copies
     * action_confirm, and tabTitle and tabIcon copy vendors_tab_title and vendors_tab_icon. Search
     * by the right-hand name when tracing one to its resource.
     */
    public static int actionConfirm = net.wellavik.launcher.R.id.action_confirm;
    public static int tabTitle = net.wellavik.launcher.R.id.vendors_tab_title;
    public static int tabIcon = net.wellavik.launcher.R.id.vendors_tab_icon;
    public static int fragmentContainer = net.wellavik.launcher.R.id.fragmentContainer;
    public static int description = net.wellavik.launcher.R.id.description;
    /**
     * searchMoreCard, searchMoreTitle, alreadyContractedCard, alreadyContractedTitle and askLater
     * copy R names carrying a solre_nix_ prefix that the field names drop.
     */
    public static int searchMoreCard = net.wellavik.launcher.R.id.solre_nix_search_more_card;
    public static int searchMoreTitle = net.wellavik.launcher.R.id.solre_nix_search_more_title;
    public static int alreadyContractedCard = net.wellavik.launcher.R.id.solre_nix_already_contracted_card;
    public static int alreadyContractedTitle = net.wellavik.launcher.R.id.solre_nix_already_contracted_title;
    public static int askLater = net.wellavik.launcher.R.id.solre_nix_ask_later;
    /**
     * bottomSheet copies R.id.design_bottom_sheet, whose name differs from the field's.
     */
    public static int bottomSheet = net.wellavik.launcher.R.id.design_bottom_sheet;
    public static int addTableAction = net.wellavik.launcher.R.id.addTableAction;
    public static int saveButton = net.wellavik.launcher.R.id.saveButton;
    public static int nameInput = net.wellavik.launcher.R.id.nameInput;
    public static int roleInput = net.wellavik.launcher.R.id.roleInput;
    public static int partnerRoleInput = net.wellavik.launcher.R.id.partnerRoleInput;
    public static int countdown = net.wellavik.launcher.R.id.countdown;
    public static int avatarImage = net.wellavik.launcher.R.id.avatarImage;
    public static int emailInput = net.wellavik.launcher.R.id.emailInput;
    public static int countryInput = net.wellavik.launcher.R.id.countryInput;
    public static int cityInput = net.wellavik.launcher.R.id.cityInput;
    public static int emailLabel = net.wellavik.launcher.R.id.emailLabel;
    public static int birthdateInput = net.wellavik.launcher.R.id.birthdateInput;
    public static int firstNameLabel = net.wellavik.launcher.R.id.firstNameLabel;
    public static int lastNameLabel = net.wellavik.launcher.R.id.lastNameLabel;
    public static int emailTextField = net.wellavik.launcher.R.id.emailTextField;
    public static int hintField = net.wellavik.launcher.R.id.hintField;
    public static int genderLabel = net.wellavik.launcher.R.id.genderLabel;
    public static int firstNameInput = net.wellavik.launcher.R.id.firstNameInput;
    public static int lastNameInput = net.wellavik.launcher.R.id.lastNameInput;
    public static int genderValue = net.wellavik.launcher.R.id.genderValue;
    /**
     * actionAddGuests and accessibilityFocusTarget copy the snake-case R names action_add_guests
     * and accessibility_focus_target.
     */
    public static int actionAddGuests = net.wellavik.launcher.R.id.action_add_guests;
    public static int accessibilityFocusTarget = net.wellavik.launcher.R.id.accessibility_focus_target;
    public static int userAvatarView = net.wellavik.launcher.R.id.userAvatarView;
    public static int partnerAvatarView = net.wellavik.launcher.R.id.partnerAvatarView;
    public static int weddingNameView = net.wellavik.launcher.R.id.weddingNameView;
    public static int venue = net.wellavik.launcher.R.id.venue;
    public static int website = net.wellavik.launcher.R.id.website;
    /**
     * Each initializer stands alone, so adding fields here or anywhere else in the class changes
     * no existing value.
     */
    public static int editProfileView = net.wellavik.launcher.R.id.editProfileView;
}
