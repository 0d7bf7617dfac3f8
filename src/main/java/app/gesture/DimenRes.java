/*
 * Maps names to resource ids of the launcher module's R, nearly all of them layouts to inflate by
 * id. The fields are static but not final, so any assignment changes what later readers get.
 * Several field names differ from the layout they point at, such as offerDetail for countdown and
 * offerItemLayout for view_special_offer, so trace a use by the resource name on the right.
 */
package app.gesture;

/**
 * Layout ids the bindings look up, each pointing at the app's R.
 */
public final class DimenRes {
    public static int actionButtonLayout = net.wellavik.launcher.R.layout.action_button_layout;
    public static int action_row = net.wellavik.launcher.R.layout.action_row;
    public static int banner = net.wellavik.launcher.R.layout.banner;
    /**
     * Unlike its neighbours, this holds an R.dimen id, so it fits a dimension lookup rather than
     * layout inflation.
     */
    public static int websitesCardTag = net.wellavik.launcher.R.dimen.websites_card_tag;
    public static int editProfileDialog = net.wellavik.launcher.R.layout.dialog_edit_profile;
    public static int view_button_bar_2 = net.wellavik.launcher.R.layout.view_button_bar_2;
    /**
     * Same layout id as LayoutRes.filterCalendarItem; the two fields are separate, so reassigning
     * one leaves the other unchanged.
     */
    public static int calendar_layout = net.wellavik.launcher.R.layout.item_vendor_filter_child_calendar;
    public static int item_tools_card_actions = net.wellavik.launcher.R.layout.item_tools_card_actions;
    public static int card_actions = net.wellavik.launcher.R.layout.card_actions;
    public static int item_tools_card_details = net.wellavik.launcher.R.layout.item_tools_card_details;
    public static int item_tools_card_header = net.wellavik.launcher.R.layout.item_tools_card_header;
    public static int item_tools_card = net.wellavik.launcher.R.layout.item_tools_card;
    public static int item_summary_row = net.wellavik.launcher.R.layout.item_summary_row;
    public static int curved_list = net.wellavik.launcher.R.layout.curved_list;
    public static int gp_button_pair = net.wellavik.launcher.R.layout.gp_button_pair;
    public static int homeCardList = net.wellavik.launcher.R.layout.home_card_list;
    public static int list_section = net.wellavik.launcher.R.layout.list_section;
    public static int offerCardItem = net.wellavik.launcher.R.layout.offer_card_item;
    public static int offerDetail = net.wellavik.launcher.R.layout.countdown;
    public static int offerImageLayout = net.wellavik.launcher.R.layout.offer_image_layout;
    public static int offerItemLayout = net.wellavik.launcher.R.layout.view_special_offer;
    public static int offerTextLayout = net.wellavik.launcher.R.layout.offer_text_layout;
    public static int specialOfferDialog = net.wellavik.launcher.R.layout.dialog_special_offer;
    public static int recycler_section = net.wellavik.launcher.R.layout.recycler_section;
    /**
     * Points at the URL filter child layout, the same id as LayoutRes.filterCityItem.
     */
    public static int screen = net.wellavik.launcher.R.layout.item_vendor_filter_child_url;
    public static int view_profile_home = net.wellavik.launcher.R.layout.view_profile_home;
    public static int toolbar_home = net.wellavik.launcher.R.layout.toolbar_home;
    public static int view_user_menu = net.wellavik.launcher.R.layout.view_user_menu;
    public static int menuGroupLayout = net.wellavik.launcher.R.layout.view_user_menu_group;
    public static int menuItemLayout = net.wellavik.launcher.R.layout.view_user_menu_item;
    public static int bottomsheet_home_cards = net.wellavik.launcher.R.layout.bottomsheet_home_cards;
    public static int includedPendingMessages = net.wellavik.launcher.R.layout.view_pending_messages_hsc;
    public static int filtersExpanded = net.wellavik.launcher.R.layout.vendors_filters_expanded;
    public static int fragmentVendorFiltersExpanded = net.wellavik.launcher.R.layout.fragment_filters_expanded;
    public static int vendorItem = net.wellavik.launcher.R.layout.item_vendor_browser;
    public static int itemVendorSearch = net.wellavik.launcher.R.layout.item_vendor_search;
    public static int itemVendorSearchFooter = net.wellavik.launcher.R.layout.item_vendor_search_footer;
}
