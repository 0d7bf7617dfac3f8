/*
 * Collects dimension resource ids as static ints that callers read instead of R.dimen. The first
 * block holds fixed integer literals, and the second copies R.dimen values when the class
 * initializes.
 */
package app.res2;

/**
 * Fields are public static but not final, so they are not compile-time constants: they cannot
 * serve as switch case labels, and any code may reassign them for every later reader.
 */
public final class DimenIds {
  /**
   * Fixed literal ids, listed in ascending numeric order from dimenA to dimenS.
   */
  public static int dimenA = 2131165300;
  public static int dimenB = 2131165301;
  public static int dimenC = 2131165307;
  public static int dimenD = 2131165434;
  public static int dimenE = 2131165440;
  public static int dimenF = 2131165524;
  public static int dimenG = 2131165525;
  public static int dimenH = 2131165526;
  public static int dimenI = 2131165826;
  public static int dimenJ = 2131165827;
  public static int dimenK = 2131166237;
  public static int dimenL = 2131166238;
  public static int dimenM = 2131166239;
  public static int dimenN = 2131166445;
  public static int dimenO = 2131166446;
  public static int dimenP = 2131166461;
  public static int dimenQ = 2131166497;
  public static int dimenR = 2131166498;
  public static int dimenS = 2131166499;
    public static int toolbarHeight = net.wellavik.launcher.R.dimen.toolbar_height;
    public static int toolbarTitleLineHeight = net.wellavik.launcher.R.dimen.toolbar_title_line_height;
    public static int cardCornerRadius = net.wellavik.launcher.R.dimen.card_corner_radius;
    public static int cardElevation = net.wellavik.launcher.R.dimen.card_elevation;
    public static int cardContentPadding = net.wellavik.launcher.R.dimen.card_content_padding;
    public static int textHorizontalPadding = net.wellavik.launcher.R.dimen.text_horizontal_padding;
    public static int drawableSize = net.wellavik.launcher.R.dimen.drawable_size;
    public static int drawableMargin = net.wellavik.launcher.R.dimen.drawable_margin;
    public static int textSize = net.wellavik.launcher.R.dimen.text_size;
    public static int separatorMarginTop = net.wellavik.launcher.R.dimen.separator_margin_top;
    public static int cardRadius = net.wellavik.launcher.R.dimen.card_radius;
    public static int cardPadding = net.wellavik.launcher.R.dimen.card_padding;
    /**
     * itemOffset reads the inbox_attachment_width dimension, and the three carousel fields read
     * the whats_new dimensions, so these field names differ from the resource names.
     */
    public static int itemOffset = net.wellavik.launcher.R.dimen.inbox_attachment_width;
    public static int carouselItemSpacing = net.wellavik.launcher.R.dimen.whats_new_item_spacing;
    public static int carouselItemWidth = net.wellavik.launcher.R.dimen.whats_new_item_width;
    public static int carouselItemWideWidth = net.wellavik.launcher.R.dimen.whats_new_item_wide_width;
}
