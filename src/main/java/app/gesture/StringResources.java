/*
 * Maps names to string resource ids of the launcher module's R as static, non-final ints, so any
 * reassignment is seen by every later reader. Many field names differ from the string they point
 * at, so trace a label through the resource name on the right.
 */
package app.gesture;

/**
 * Strings the shared views use, each pointing at the app's R.
 */
public final class StringResources {
    public static int collapseLabel = net.wellavik.launcher.R.string.collapse;
    /**
     * checklistProgress points at a format string and nextToDo at its prefix string, so the
     * progress text is resolved with arguments.
     */
    public static int checklistProgress = net.wellavik.launcher.R.string.checklist_progress_format;
    public static int nextToDo = net.wellavik.launcher.R.string.checklist_progress_prefix;
    public static int expandLabel = net.wellavik.launcher.R.string.expand;
    public static int searchHintAlternative = net.wellavik.launcher.R.string.search_hint_alternative;
    public static int searchHintDefault = net.wellavik.launcher.R.string.search_hint_default;
    /**
     * selectedVendorFormat, promoTextFormat and coupleNamesFormat point at format strings, so
     * callers pass arguments when resolving them.
     */
    public static int selectedVendorFormat = net.wellavik.launcher.R.string.selected_vendor_format;
    public static int promoTextFormat = net.wellavik.launcher.R.string.promo_text_format;
    public static int venueNamePlaceholder = net.wellavik.launcher.R.string.venue_name_placeholder;
    public static int userNamePlaceholder = net.wellavik.launcher.R.string.user_name_placeholder;
    public static int partnerNamePlaceholder = net.wellavik.launcher.R.string.partner_name_placeholder;
    public static int coupleNamesFormat = net.wellavik.launcher.R.string.couple_names_format;
    public static int weddingDatePlaceholder = net.wellavik.launcher.R.string.wedding_date_placeholder;
    public static int weddingVenuePlaceholder = net.wellavik.launcher.R.string.wedding_venue_placeholder;
    public static int websitePlaceholder = net.wellavik.launcher.R.string.website_placeholder;
    public static int weddingDay = net.wellavik.launcher.R.string.home_wedding_day;
    public static int sinceWedding = net.wellavik.launcher.R.string.home_since_wedding;
    /**
     * permissionTitle and permissionMessage point at the photo source title and message.
     * positiveButton and negativeButton point at the camera and gallery choices.
     */
    public static int permissionTitle = net.wellavik.launcher.R.string.home_photo_source_title;
    public static int permissionMessage = net.wellavik.launcher.R.string.home_photo_source_message;
    public static int positiveButton = net.wellavik.launcher.R.string.home_photo_camera;
    /**
     * Points at vendors_filters_browser_title, a filters string placed among the photo source
     * ones.
     */
    public static int usage_title = net.wellavik.launcher.R.string.vendors_filters_browser_title;
    public static int negativeButton = net.wellavik.launcher.R.string.home_photo_gallery;
    public static int editProfileTitle = net.wellavik.launcher.R.string.home_edit_profile_title;
    public static int roleCouple = net.wellavik.launcher.R.string.home_edit_profile_role_couple;
    /**
     * roleGuest and the three roles after it use role_ strings, while roleCouple uses a
     * home_edit_profile_ string.
     */
    public static int roleGuest = net.wellavik.launcher.R.string.role_guests;
    public static int roleBride = net.wellavik.launcher.R.string.role_bride;
    public static int roleGroom = net.wellavik.launcher.R.string.role_groom;
    public static int roleOther = net.wellavik.launcher.R.string.role_other;
    /**
     * The confirm names point at the edit-profile error strings: title, message, retry for accept,
     * and cancel.
     */
    public static int confirmTitle = net.wellavik.launcher.R.string.home_edit_profile_error_title;
    public static int confirmMessage = net.wellavik.launcher.R.string.home_edit_profile_error_message;
    public static int confirmAccept = net.wellavik.launcher.R.string.home_edit_profile_error_retry;
    public static int confirmCancel = net.wellavik.launcher.R.string.home_edit_profile_error_cancel;
    public static int emailLabelText = net.wellavik.launcher.R.string.home_edit_profile_email_label;
    public static int firstNameLabelText = net.wellavik.launcher.R.string.home_edit_profile_first_name_label;
    public static int lastNameLabelText = net.wellavik.launcher.R.string.home_edit_profile_last_name_label;
    public static int genderLabelText = net.wellavik.launcher.R.string.home_edit_profile_gender_label;
    public static int emailHint = net.wellavik.launcher.R.string.home_edit_profile_email_hint;
    public static int hintFieldLabelText = net.wellavik.launcher.R.string.home_edit_profile_hint_field_label;
    public static int emailFieldLabelText = net.wellavik.launcher.R.string.home_edit_profile_email_field_label;
    /**
     * weddingDetailsTitle reads from elnoria_title, so a search for a wedding-details string will
     * not find it.
     */
    public static int weddingDetailsTitle = net.wellavik.launcher.R.string.elnoria_title;
}
