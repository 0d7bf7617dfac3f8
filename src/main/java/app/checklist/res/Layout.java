/*
 * Maps short names used by the checklist row items to the launcher module's layout resources, each
 * read from R when the class initializes. Field names need not match their resources:
 * accommodationBanner resolves to checklist_accommodation_banner.
 */
package app.checklist.res;

/**
 * Layouts of the checklist rows, each pointing at the app's R.
 */
public final class Layout {
    public static int accommodationBanner = net.wellavik.launcher.R.layout.checklist_accommodation_banner;
    public static int checklistHeader = net.wellavik.launcher.R.layout.checklist_header;
    public static int checklistItem = net.wellavik.launcher.R.layout.checklist_item;
    public static int defaultTask = net.wellavik.launcher.R.layout.checklist_default_task;
    public static int emptyBanner = net.wellavik.launcher.R.layout.checklist_empty_banner;
    public static int genericBanner = net.wellavik.launcher.R.layout.checklist_generic_banner;
    public static int group_header = net.wellavik.launcher.R.layout.group_header;
    public static int group_header_alt = net.wellavik.launcher.R.layout.group_header_alt;
    /**
     * PostponedBannerViewHolder.layoutRes returns this value, so PostponedBannerItem inflates
     * checklist_obvabex_banner for the postponed banner row.
     */
    public static int obvabexBanner = net.wellavik.launcher.R.layout.checklist_obvabex_banner;
    public static int websiteBanner = net.wellavik.launcher.R.layout.checklist_website_banner;
    public static int bannerWebsite = net.wellavik.launcher.R.layout.banner_website;
    public static int bannerAccommodation = net.wellavik.launcher.R.layout.banner_accommodation;
    public static int bannerInputLayout = net.wellavik.launcher.R.layout.banner_input_layout;
}
