/*
 * Gathers view ids of the vendors screens into static fields read from R: the filter menu item,
 * the vendor card's parts, its placeholder, the vendor layout, list rows, the gallery, the header
 * count and a dialog's close item. Field names drop the resource prefixes. The class shares its
 * simple name with app.res.ResourceIds, so code needing both must qualify one of them.
 */
package app.resources;

/**
 * View ids of the vendors list's toolbar menu, each pointing at the app's R.
 */
public final class ResourceIds {
    public static int filterItem = net.wellavik.launcher.R.id.vendors_filter_item;
    public static int actionButton = net.wellavik.launcher.R.id.vendor_card_action_button;
    /**
     * row1 to row6 are six separate card row ids with no array holding them, so code that walks
     * the rows by number has to list each field.
     */
    public static int row1 = net.wellavik.launcher.R.id.vendor_card_row1;
    public static int row2 = net.wellavik.launcher.R.id.vendor_card_row2;
    public static int row3 = net.wellavik.launcher.R.id.vendor_card_row3;
    public static int row4 = net.wellavik.launcher.R.id.vendor_card_row4;
    public static int row5 = net.wellavik.launcher.R.id.vendor_card_row5;
    public static int row6 = net.wellavik.launcher.R.id.vendor_card_row6;
    public static int title = net.wellavik.launcher.R.id.vendor_card_title;
    public static int subtitle = net.wellavik.launcher.R.id.vendor_card_subtitle;
    public static int icon = net.wellavik.launcher.R.id.vendor_card_icon;
    public static int label = net.wellavik.launcher.R.id.vendor_card_label;
    /**
     * photo, thumbnail and gallery come from vendor_card_ ids, while image below reads a
     * placeholder id, so all four are different views.
     */
    public static int photo = net.wellavik.launcher.R.id.vendor_card_photo;
    public static int badge = net.wellavik.launcher.R.id.vendor_card_badge;
    public static int checkBox = net.wellavik.launcher.R.id.vendor_card_check_box;
    public static int footer = net.wellavik.launcher.R.id.vendor_card_footer;
    public static int caption = net.wellavik.launcher.R.id.vendor_card_caption;
    public static int counter = net.wellavik.launcher.R.id.vendor_card_counter;
    public static int pageIndicator = net.wellavik.launcher.R.id.vendor_card_page_indicator;
    public static int price = net.wellavik.launcher.R.id.vendor_card_price;
    public static int location = net.wellavik.launcher.R.id.vendor_card_location;
    public static int thumbnail = net.wellavik.launcher.R.id.vendor_card_thumbnail;
    public static int date = net.wellavik.launcher.R.id.vendor_card_date;
    public static int guests = net.wellavik.launcher.R.id.vendor_card_guests;
    public static int budget = net.wellavik.launcher.R.id.vendor_card_budget;
    public static int rating = net.wellavik.launcher.R.id.vendor_card_rating;
    public static int status = net.wellavik.launcher.R.id.vendor_card_status;
    public static int tag = net.wellavik.launcher.R.id.vendor_card_tag;
    public static int description = net.wellavik.launcher.R.id.vendor_card_description;
    public static int gallery = net.wellavik.launcher.R.id.vendor_card_gallery;
    /**
     * The image fields read vendor_placeholder_ ids, so imageTitle and title are different views;
     * title is the card's.
     */
    public static int image = net.wellavik.launcher.R.id.vendor_placeholder_image;
    public static int imageIcon = net.wellavik.launcher.R.id.vendor_placeholder_icon;
    public static int imageTitle = net.wellavik.launcher.R.id.vendor_placeholder_title;
    public static int imageSubtitle = net.wellavik.launcher.R.id.vendor_placeholder_subtitle;
    public static int imageCaption = net.wellavik.launcher.R.id.vendor_placeholder_caption;
    /**
     * vendorCard through nearItem read vendor_layout_ ids, distinct from the vendor_card_ ones
     * above despite the similar names.
     */
    public static int vendorCard = net.wellavik.launcher.R.id.vendor_layout_card;
    public static int vendorImage = net.wellavik.launcher.R.id.vendor_layout_image;
    public static int pinLocation = net.wellavik.launcher.R.id.vendor_layout_pin_location;
    public static int suggestButton = net.wellavik.launcher.R.id.vendor_layout_suggest_button;
    public static int suggestNear = net.wellavik.launcher.R.id.vendor_layout_suggest_near;
    public static int nearItem = net.wellavik.launcher.R.id.vendor_layout_near_item;
    /**
     * rowText and rowIcon read vendor_row_ ids, not the numbered card rows.
     */
    public static int rowText = net.wellavik.launcher.R.id.vendor_row_text;
    public static int rowIcon = net.wellavik.launcher.R.id.vendor_row_icon;
    /**
     * galleryImage reads vendor_gallery_image, an id apart from the card's gallery; the three
     * galleryLast fields read the last item's container, its text and its icon.
     */
    public static int galleryImage = net.wellavik.launcher.R.id.vendor_gallery_image;
    public static int galleryLastContainer = net.wellavik.launcher.R.id.vendor_gallery_last_container;
    public static int galleryLastText = net.wellavik.launcher.R.id.vendor_gallery_last_text;
    public static int galleryLastIcon = net.wellavik.launcher.R.id.vendor_gallery_last_icon;
    /**
     * headerCount shares its resource name with the vendorsCount string in AppStrings, but it is a
     * view id, so the two values differ.
     */
    public static int headerCount = net.wellavik.launcher.R.id.vendors_header_count;
    /**
     * closeMenuItem reads login_dialog_close, an id outside the vendors groups.
     */
    public static int closeMenuItem = net.wellavik.launcher.R.id.login_dialog_close;
}
