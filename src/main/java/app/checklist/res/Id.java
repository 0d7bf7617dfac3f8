/*
 * Gathers, under short names, the view ids that the checklist row holders look up. Each one is
 * copied from the launcher module's R when the class is first initialized.
 * PostponedBannerViewHolder, for one, searches its row view for obvabexBanner and builds its
 * banner binding from the view it finds.
 */
package app.checklist.res;

/**
 * View ids of the checklist rows, each pointing at the app's R.
 */
public final class Id {
    /**
     * These fields are not final, so they are not compile-time constants. Callers read each value
     * from this class at run time instead of having it inlined, which means they always get
     * whatever R held when Id was initialized.
     */
    public static int banner = net.wellavik.launcher.R.id.banner;
    public static int category = net.wellavik.launcher.R.id.category;
    public static int categoryText = net.wellavik.launcher.R.id.categoryText;
    public static int check = net.wellavik.launcher.R.id.check;
    public static int date = net.wellavik.launcher.R.id.date;
    public static int essential = net.wellavik.launcher.R.id.essential;
    public static int front = net.wellavik.launcher.R.id.front;
    public static int group_indicator = net.wellavik.launcher.R.id.group_indicator;
    public static int group_subtitle = net.wellavik.launcher.R.id.group_subtitle;
    public static int group_title = net.wellavik.launcher.R.id.group_title;
    public static int headerProgress = net.wellavik.launcher.R.id.headerProgress;
    public static int headerTitle = net.wellavik.launcher.R.id.headerTitle;
    public static int leftAction = net.wellavik.launcher.R.id.leftAction;
    /**
     * PostponedBannerViewHolder looks this id up with findViewById. If the inflated row lacks it,
     * the lookup gives null, the holder's binding stays null and bind sets nothing.
     */
    public static int obvabexBanner = net.wellavik.launcher.R.id.obvabexBanner;
    public static int postponed = net.wellavik.launcher.R.id.postponed;
    public static int primaryContainer = net.wellavik.launcher.R.id.primaryContainer;
    public static int rearLeft = net.wellavik.launcher.R.id.rearLeft;
    public static int rearRight = net.wellavik.launcher.R.id.rearRight;
    public static int rightAction = net.wellavik.launcher.R.id.rightAction;
    public static int secondaryContainer = net.wellavik.launcher.R.id.secondaryContainer;
    public static int title = net.wellavik.launcher.R.id.title;
    public static int input = net.wellavik.launcher.R.id.input;
    public static int button = net.wellavik.launcher.R.id.button;
    public static int ivImage = net.wellavik.launcher.R.id.ivImage;
    public static int description = net.wellavik.launcher.R.id.description;
    public static int zipCode = net.wellavik.launcher.R.id.zipCode;
    public static int checkIn = net.wellavik.launcher.R.id.checkIn;
    public static int checkOut = net.wellavik.launcher.R.id.checkOut;
    public static int tvAccommodationSubmit = net.wellavik.launcher.R.id.tvAccommodationSubmit;
    public static int titleText = net.wellavik.launcher.R.id.titleText;
    public static int actionButton = net.wellavik.launcher.R.id.actionButton;
    public static int closeButton = net.wellavik.launcher.R.id.closeButton;
}
