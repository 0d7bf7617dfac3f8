/*
 * Maps names used by binding code to layout ids from the app's R, one public static int each,
 * copied when the class initializes.
 */
package app.resources3;

/**
 * Layout ids the bindings look up, each pointing at the app's R.
 */
public final class ResourceIdsE {
    public static int cardEmojiText = net.wellavik.launcher.R.layout.card_emoji_text;
    public static int cardImage = net.wellavik.launcher.R.layout.card_image;
    // The event form's settings rows (EventFormSettingsAdapter).
    public static int text_pair = net.wellavik.launcher.R.layout.event_form_text_pair;
    /**
     * Like text_pair above, the switch row and the link panel point at event_form-prefixed
     * layouts.
     */
    public static int switch_row = net.wellavik.launcher.R.layout.event_form_switch_row;
    public static int link_panel = net.wellavik.launcher.R.layout.event_form_link_panel;
    public static int layoutCoordinatorForm = net.wellavik.launcher.R.layout.layout_coordinator_form;
    public static int layoutCoordinatorScreen = net.wellavik.launcher.R.layout.layout_coordinator_screen;
    public static int layoutLinearButton = net.wellavik.launcher.R.layout.layout_linear_button;
    public static int loadingList = net.wellavik.launcher.R.layout.loading_list;
    public static int recyclerToolbar = net.wellavik.launcher.R.layout.recycler_toolbar;
    /**
     * The field name card_images drops the guests_ prefix of its R entry, guests_card_images.
     */
    public static int card_images = net.wellavik.launcher.R.layout.guests_card_images;
    public static int rsvpEditOnlineInvitations = net.wellavik.launcher.R.layout.rsvp_edit_online_invitations;
    /**
     * The standard and button item layouts both come from the event_settings group, distinct from
     * the event_form rows above.
     */
    public static int standardItemLayout = net.wellavik.launcher.R.layout.event_settings_standard_item;
    public static int buttonItemLayout = net.wellavik.launcher.R.layout.event_settings_button_item;
}
