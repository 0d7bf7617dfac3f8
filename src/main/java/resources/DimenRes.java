/*
 * Holds dimension ids from R as non-final static ints under shorter names; the dimensions come
 * from the checklist, more-menu, keyboard, favourites and categories resources.
 */
package resources;

/**
 * Dimension ids of the checklist screens, each pointing at the app's R.
 */
public final class DimenRes {
    public static int titleTextSize = net.wellavik.launcher.R.dimen.checklist_title_text_size;
    public static int peekHeight = net.wellavik.launcher.R.dimen.more_menu_peek_height;
    public static int keyboardOffset = net.wellavik.launcher.R.dimen.keyboard_offset;
    public static int itemPadding = net.wellavik.launcher.R.dimen.favourite_item_padding;
    /**
     * The five fields from here down all point at categories_ dimensions; suggest_item_height
     * keeps a snake_case name unlike its neighbours.
     */
    public static int searchBoxHeight = net.wellavik.launcher.R.dimen.categories_search_box_height;
    public static int headerHeight = net.wellavik.launcher.R.dimen.categories_header_height;
    public static int headerOverlap = net.wellavik.launcher.R.dimen.categories_header_overlap;
    public static int bottomBarHeight = net.wellavik.launcher.R.dimen.categories_bottom_bar_height;
    public static int suggest_item_height = net.wellavik.launcher.R.dimen.categories_suggest_item_height;
}
