/*
 * Exposes layout resource ids as static int fields: fifty-four fixed literals in two lettered
 * blocks, then forty-six fields copied from R.layout when the class initializes. The literal
 * blocks and the R block are independent, so editing one never updates the other.
 */
package app.res2;

/**
 * No field is final, so none is a compile-time constant: these ids cannot appear as switch case
 * labels, and an assignment anywhere changes the value that every later reader sees.
 */
public final class LayoutIds {
  /**
   * In the uppercase block, literal ids ascend from layoutA to layoutZ, with gaps between some
   * neighbours such as layoutC and layoutD.
   */
  public static int layoutA = 2131558965;
  public static int layoutB = 2131558983;
  public static int layoutC = 2131559009;
  public static int layoutD = 2131559023;
  public static int layoutE = 2131559024;
  public static int layoutF = 2131559035;
  public static int layoutG = 2131559036;
  public static int layoutH = 2131559037;
  public static int layoutI = 2131559063;
  public static int layoutJ = 2131559064;
  public static int layoutK = 2131559065;
  public static int layoutL = 2131559067;
  public static int layoutM = 2131559075;
  public static int layoutN = 2131559078;
  public static int layoutO = 2131559079;
  public static int layoutP = 2131559082;
  public static int layoutQ = 2131559095;
  public static int layoutR = 2131559096;
  public static int layoutS = 2131559099;
  public static int layoutT = 2131559108;
  public static int layoutU = 2131559115;
  public static int layoutV = 2131559116;
  public static int layoutW = 2131559118;
  public static int layoutX = 2131559119;
  public static int layoutY = 2131559122;
  public static int layoutZ = 2131559123;
  /**
   * The lowercase block is not in numeric order. layoutLowerA0 and layoutLowerB0 sit among the A,
   * B and C entries but hold values above layoutZ, while layoutLowerA through layoutLowerZ hold
   * values below layoutA.
   */
  public static int layoutLowerA = 2131558430;
  public static int layoutLowerA0 = 2131559127;
  public static int layoutLowerB = 2131558439;
  public static int layoutLowerB0 = 2131559138;
  public static int layoutLowerC = 2131558458;
  public static int layoutLowerD = 2131558535;
  public static int layoutLowerE = 2131558547;
  public static int layoutLowerF = 2131558586;
  public static int layoutLowerG = 2131558609;
  public static int layoutLowerH = 2131558610;
  public static int layoutLowerI = 2131558611;
  public static int layoutLowerJ = 2131558616;
  public static int layoutLowerK = 2131558675;
  public static int layoutLowerL = 2131558884;
  public static int layoutLowerM = 2131558885;
  public static int layoutLowerN = 2131558886;
  public static int layoutLowerO = 2131558915;
  public static int layoutLowerP = 2131558917;
  public static int layoutLowerQ = 2131558923;
  public static int layoutLowerR = 2131558925;
  public static int layoutLowerS = 2131558927;
  public static int layoutLowerT = 2131558937;
  public static int layoutLowerU = 2131558941;
  public static int layoutLowerV = 2131558942;
  public static int layoutLowerW = 2131558943;
  public static int layoutLowerX = 2131558944;
  public static int layoutLowerY = 2131558960;
  public static int layoutLowerZ = 2131558964;
    /**
     * Field names mix camelCase and snake_case, so a field's casing says nothing about the
     * resource it reads.
     */
    public static int buttonLayout = net.wellavik.launcher.R.layout.button_layout;
    public static int buttonPanel = net.wellavik.launcher.R.layout.button_panel;
    public static int button_row = net.wellavik.launcher.R.layout.button_row;
    /**
     * cardImage is the only card field here that reads a _binding2 layout; cardListItem, cardPair
     * and cardText read layouts with matching names.
     */
    public static int cardImage = net.wellavik.launcher.R.layout.card_image_binding2;
    public static int cardListItem = net.wellavik.launcher.R.layout.card_list_item;
    public static int cardPair = net.wellavik.launcher.R.layout.card_pair;
    public static int cardText = net.wellavik.launcher.R.layout.card_text;
    public static int check_card = net.wellavik.launcher.R.layout.check_card;
    /**
     * check_row and checkRow are different fields pointing at different layouts,
     * check_row_binding2 and check_row_binding2_binding2, so the two spellings cannot be swapped.
     */
    public static int check_row = net.wellavik.launcher.R.layout.check_row_binding2;
    public static int checkRow = net.wellavik.launcher.R.layout.check_row_binding2_binding2;
    public static int comment_input = net.wellavik.launcher.R.layout.comment_input;
    public static int compose = net.wellavik.launcher.R.layout.compose;
    public static int coordinatorScreen = net.wellavik.launcher.R.layout.coordinator_screen;
    public static int detailForm = net.wellavik.launcher.R.layout.detail_form;
    /**
     * doubleCard and dual_card also read two separate layouts, double_card and dual_card.
     */
    public static int doubleCard = net.wellavik.launcher.R.layout.double_card;
    public static int dual_card = net.wellavik.launcher.R.layout.dual_card;
    public static int editForm = net.wellavik.launcher.R.layout.edit_form;
    public static int emojiTextRow = net.wellavik.launcher.R.layout.emoji_text_row;
    public static int fields = net.wellavik.launcher.R.layout.fields;
    public static int flexible_rating_card = net.wellavik.launcher.R.layout.flexible_rating_card;
    public static int fragmentScreen = net.wellavik.launcher.R.layout.fragment_screen;
    public static int gif = net.wellavik.launcher.R.layout.gif;
    public static int htmlCard = net.wellavik.launcher.R.layout.html_card;
    public static int image_card = net.wellavik.launcher.R.layout.image_card;
    public static int imageText = net.wellavik.launcher.R.layout.image_text;
    /**
     * listScreen and rating_card also read layouts whose names end in _binding2, which their field
     * names drop.
     */
    public static int listScreen = net.wellavik.launcher.R.layout.list_screen_binding2;
    public static int modalWebView = net.wellavik.launcher.R.layout.modal_web_view;
    public static int progress_card = net.wellavik.launcher.R.layout.progress_card;
    public static int rating_card = net.wellavik.launcher.R.layout.rating_card_binding2;
    /**
     * search_field keeps the resource's snake_case name, while searchList reads search_list under
     * a camelCase name.
     */
    public static int search_field = net.wellavik.launcher.R.layout.search_field;
    public static int searchList = net.wellavik.launcher.R.layout.search_list;
    public static int singleText = net.wellavik.launcher.R.layout.single_text;
    public static int switchEmojiRow = net.wellavik.launcher.R.layout.switch_emoji_row;
    public static int switchRow = net.wellavik.launcher.R.layout.switch_row;
    public static int textLayout = net.wellavik.launcher.R.layout.text_layout;
    public static int toolbarList = net.wellavik.launcher.R.layout.toolbar_list;
    public static int twoText = net.wellavik.launcher.R.layout.two_text;
    /**
     * From dotsLoading down, field names match their layout names apart from casing.
     */
    public static int dotsLoading = net.wellavik.launcher.R.layout.dots_loading;
    public static int popUpMenu = net.wellavik.launcher.R.layout.pop_up_menu;
    public static int externalActivity = net.wellavik.launcher.R.layout.external_activity;
    public static int galleryTopBar = net.wellavik.launcher.R.layout.gallery_top_bar;
    public static int bannerSection = net.wellavik.launcher.R.layout.banner_section;
    public static int messageBubble = net.wellavik.launcher.R.layout.message_bubble;
    public static int whatsNew = net.wellavik.launcher.R.layout.whats_new;
    public static int whatsNewItem = net.wellavik.launcher.R.layout.whats_new_item;
    public static int layout_bottom_alert = net.wellavik.launcher.R.layout.layout_bottom_alert;
}
