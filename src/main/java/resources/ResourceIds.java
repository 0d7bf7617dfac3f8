/*
 * Gives view id resources Java names. Most fields keep the snake_case resource name, while a
 * camelCase group covers the update layer, chat and item views. title and contentLayout hold the
 * same resources as the fields of the same name in Ids.
 */
package resources;

/**
 * View ids the bindings look up, each pointing at the app's R.
 */
public final class ResourceIds {
    /**
     * auto_complete_text_view and auto_complete_text1 are two different resources, not two names
     * for one.
     */
    public static int auto_complete_text_view = net.wellavik.launcher.R.id.auto_complete_text_view;
    public static int progress_bar = net.wellavik.launcher.R.id.progress_bar;
    public static int auto_complete_text1 = net.wellavik.launcher.R.id.auto_complete_text1;
    /**
     * The first-name ids with the suffixes 1, 2 and _first are each their own resource, so a
     * lookup by one never finds a view that carries another of them.
     */
    public static int first_name_field = net.wellavik.launcher.R.id.first_name_field;
    public static int first_name_field1 = net.wellavik.launcher.R.id.first_name_field1;
    public static int first_name_field2 = net.wellavik.launcher.R.id.first_name_field2;
    public static int first_name_field_first = net.wellavik.launcher.R.id.first_name_field_first;
    public static int last_name_field_first = net.wellavik.launcher.R.id.last_name_field_first;
    public static int last_name_first = net.wellavik.launcher.R.id.last_name_first;
    public static int arrow = net.wellavik.launcher.R.id.arrow;
    public static int title_and_text_layout = net.wellavik.launcher.R.id.title_and_text_layout;
    public static int title_text_view = net.wellavik.launcher.R.id.title_text_view;
    public static int divider_top_item = net.wellavik.launcher.R.id.divider_top_item;
    public static int link = net.wellavik.launcher.R.id.link;
    public static int card_link = net.wellavik.launcher.R.id.card_link;
    public static int link_image = net.wellavik.launcher.R.id.link_image;
    public static int link_progress_bar = net.wellavik.launcher.R.id.link_progress_bar;
    public static int link_title = net.wellavik.launcher.R.id.link_title;
    public static int cache_layout = net.wellavik.launcher.R.id.cache_layout;
    public static int layout_no_image = net.wellavik.launcher.R.id.layout_no_image;
    public static int layout_title_and_text = net.wellavik.launcher.R.id.layout_title_and_text;
    /**
     * In the same way, list_item_image, list_item_image1 and list_item_image_at_end are distinct
     * resources, as are the three list_item_title ids below.
     */
    public static int list_item_image = net.wellavik.launcher.R.id.list_item_image;
    public static int list_item_image1 = net.wellavik.launcher.R.id.list_item_image1;
    public static int list_item_image_at_end = net.wellavik.launcher.R.id.list_item_image_at_end;
    public static int list_item_title = net.wellavik.launcher.R.id.list_item_title;
    public static int list_item_title1 = net.wellavik.launcher.R.id.list_item_title1;
    public static int list_item_title2 = net.wellavik.launcher.R.id.list_item_title2;
    public static int support_emoji_textview = net.wellavik.launcher.R.id.support_emoji_textview;
    /**
     * recycler_view is not the R.id.recyclerView that Ids.recyclerView holds, so the two names
     * find different views.
     */
    public static int recycler_view = net.wellavik.launcher.R.id.recycler_view;
    public static int text_recycler_view = net.wellavik.launcher.R.id.text_recycler_view;
    public static int text_view = net.wellavik.launcher.R.id.text_view;
    /**
     * The update layer and chat ids put camelCase Java names over snake_case resources; for
     * example, updateLayerImage holds R.id.update_layer_image.
     */
    public static int updateLayerImage = net.wellavik.launcher.R.id.update_layer_image;
    public static int updateLayerTitle = net.wellavik.launcher.R.id.update_layer_title;
    public static int updateLayerDescription = net.wellavik.launcher.R.id.update_layer_description;
    public static int updateLayerButton = net.wellavik.launcher.R.id.update_layer_button;
    public static int chatWebView = net.wellavik.launcher.R.id.chat_web_view;
    /**
     * Same resource as Ids.title, just as contentLayout below matches Ids.contentLayout.
     */
    public static int title = net.wellavik.launcher.R.id.title;
    public static int drawableNumber = net.wellavik.launcher.R.id.drawableNumber;
    public static int imageContent = net.wellavik.launcher.R.id.imageContent;
    public static int drawableIcon = net.wellavik.launcher.R.id.drawableIcon;
    public static int drawableImage = net.wellavik.launcher.R.id.drawableImage;
    public static int description = net.wellavik.launcher.R.id.description;
    public static int booked = net.wellavik.launcher.R.id.booked;
    public static int addFavouriteButton = net.wellavik.launcher.R.id.addFavouriteButton;
    public static int sectionLayout = net.wellavik.launcher.R.id.sectionLayout;
    public static int contentLayout = net.wellavik.launcher.R.id.contentLayout;
    public static int footerLayout = net.wellavik.launcher.R.id.footerLayout;
    public static int tv_result = net.wellavik.launcher.R.id.tv_result;
    public static int tv_count = net.wellavik.launcher.R.id.tv_count;
}
