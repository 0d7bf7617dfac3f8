/*
 * Gathers ids for R.integer and R.color entries as static ints: twenty-one fixed literals, then
 * nineteen fields copied from R when the class initializes.
 */
package app.res2;

/**
 * Fields are public, static and not final, so they are not compile-time constants, and any code
 * may overwrite them for every later reader.
 */
public final class IntegerIds {
  /**
   * Literal ids ascend with the letter suffix from integerA to integerU, with gaps between some
   * neighbours.
   */
  public static int integerA = 2131099715;
  public static int integerB = 2131099717;
  public static int integerC = 2131099718;
  public static int integerD = 2131099723;
  public static int integerE = 2131099736;
  public static int integerF = 2131099751;
  public static int integerG = 2131099752;
  public static int integerH = 2131099753;
  public static int integerI = 2131099754;
  public static int integerJ = 2131099755;
  public static int integerK = 2131099769;
  public static int integerL = 2131099778;
  public static int integerM = 2131099799;
  public static int integerN = 2131099812;
  public static int integerO = 2131099843;
  public static int integerP = 2131099921;
  public static int integerQ = 2131100358;
  public static int integerR = 2131100359;
  public static int integerS = 2131100360;
  public static int integerT = 2131100526;
  public static int integerU = 2131100591;
    /**
     * Although the class is named for integers, most fields in this block read R.color. Only
     * defaultColor, snackbarMargin and snackbarHeight read R.integer, so a lookup has to suit each
     * entry's resource type.
     */
    public static int defaultAvatarColor = net.wellavik.launcher.R.color.default_avatar_color;
    public static int defaultColor = net.wellavik.launcher.R.integer.default_color;
    public static int separatorColor = net.wellavik.launcher.R.color.separator_color;
    public static int errorColor = net.wellavik.launcher.R.color.error_color;
    public static int hintColor = net.wellavik.launcher.R.color.hint_color;
    public static int focusedSeparator = net.wellavik.launcher.R.color.focused_separator;
    public static int snackbarMargin = net.wellavik.launcher.R.integer.snackbar_margin;
    public static int snackbarHeight = net.wellavik.launcher.R.integer.snackbar_height;
    /**
     * toastForeground reads the toast_stroke color, and the footer, bubble and attachment fields
     * read home_deal and inbox_conversation colors, so these field names are shorter than their
     * resource names.
     */
    public static int toastBackground = net.wellavik.launcher.R.color.toast_sent_background;
    public static int toastForeground = net.wellavik.launcher.R.color.toast_stroke;
    public static int checkedFooterColor = net.wellavik.launcher.R.color.home_deal_checked_footer;
    public static int uncheckedFooterColor = net.wellavik.launcher.R.color.home_deal_unchecked_footer;
    public static int bubbleSender = net.wellavik.launcher.R.color.inbox_conversation_bubble_sender;
    public static int bubbleReceiver = net.wellavik.launcher.R.color.inbox_conversation_bubble_receiver;
    public static int textReceiver = net.wellavik.launcher.R.color.inbox_conversation_text_receiver;
    public static int iconReceiver = net.wellavik.launcher.R.color.inbox_conversation_icon_receiver;
    public static int attachmentSender = net.wellavik.launcher.R.color.inbox_conversation_attachment_sender;
    public static int attachmentReceiver = net.wellavik.launcher.R.color.inbox_conversation_attachment_receiver;
    public static int dialogBackground = net.wellavik.launcher.R.color.selector_dialog_background;
}
