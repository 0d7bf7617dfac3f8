/*
 * Gives each view id resource a Java name for the view lookups. Most names match their resource
 * names; the countdown widget ids at the end drop the widget_ prefix and switch to camelCase. Each
 * field takes its value when the class is first initialised, and since none is final, any code
 * that assigns one changes what every later reader gets.
 */
package resources;

/**
 * View ids the bindings look up, each pointing at the app's R.
 */
public final class Ids {
    /**
     * Within this class every field holds a different id resource, so no two of these names find
     * the same view.
     */
    public static int primaryButton = net.wellavik.launcher.R.id.primaryButton;
    public static int firstButton = net.wellavik.launcher.R.id.firstButton;
    public static int secondButton = net.wellavik.launcher.R.id.secondButton;
    public static int thirdButton = net.wellavik.launcher.R.id.thirdButton;
    public static int messageView = net.wellavik.launcher.R.id.messageView;
    public static int backButton = net.wellavik.launcher.R.id.backButton;
    public static int confirmButton = net.wellavik.launcher.R.id.confirmButton;
    public static int descriptionView = net.wellavik.launcher.R.id.descriptionView;
    public static int leftLayout = net.wellavik.launcher.R.id.leftLayout;
    public static int rightLayout = net.wellavik.launcher.R.id.rightLayout;
    public static int secondaryButton = net.wellavik.launcher.R.id.secondaryButton;
    public static int inputField = net.wellavik.launcher.R.id.inputField;
    public static int titleView = net.wellavik.launcher.R.id.titleView;
    public static int iconView = net.wellavik.launcher.R.id.iconView;
    public static int subtitleView = net.wellavik.launcher.R.id.subtitleView;
    public static int nameInput = net.wellavik.launcher.R.id.nameInput;
    public static int nextButton = net.wellavik.launcher.R.id.nextButton;
    public static int skipButton = net.wellavik.launcher.R.id.skipButton;
    public static int emailInput = net.wellavik.launcher.R.id.emailInput;
    /**
     * R.id.contentLayout is also what ResourceIds.contentLayout holds, so either name finds the
     * same view.
     */
    public static int contentLayout = net.wellavik.launcher.R.id.contentLayout;
    public static int headerView = net.wellavik.launcher.R.id.headerView;
    public static int actionButton = net.wellavik.launcher.R.id.actionButton;
    public static int submitButton = net.wellavik.launcher.R.id.submitButton;
    public static int firstInput = net.wellavik.launcher.R.id.firstInput;
    public static int secondInput = net.wellavik.launcher.R.id.secondInput;
    public static int dropDown = net.wellavik.launcher.R.id.dropDown;
    public static int firstDropDown = net.wellavik.launcher.R.id.firstDropDown;
    public static int secondDropDown = net.wellavik.launcher.R.id.secondDropDown;
    public static int firstCheckBox = net.wellavik.launcher.R.id.firstCheckBox;
    public static int secondCheckBox = net.wellavik.launcher.R.id.secondCheckBox;
    public static int continueButton = net.wellavik.launcher.R.id.continueButton;
    public static int constraintLayout = net.wellavik.launcher.R.id.constraintLayout;
    public static int scrollView = net.wellavik.launcher.R.id.scrollView;
    public static int thirdDropDown = net.wellavik.launcher.R.id.thirdDropDown;
    public static int footerView = net.wellavik.launcher.R.id.footerView;
    public static int contentFrame = net.wellavik.launcher.R.id.contentFrame;
    public static int sendButton = net.wellavik.launcher.R.id.sendButton;
    public static int countryDropDown = net.wellavik.launcher.R.id.countryDropDown;
    public static int firstOption = net.wellavik.launcher.R.id.firstOption;
    public static int secondOption = net.wellavik.launcher.R.id.secondOption;
    public static int optionsTitle = net.wellavik.launcher.R.id.optionsTitle;
    public static int container = net.wellavik.launcher.R.id.container;
    public static int errorLayout = net.wellavik.launcher.R.id.errorLayout;
    public static int checkMarkLayout = net.wellavik.launcher.R.id.checkMarkLayout;
    public static int loadingView = net.wellavik.launcher.R.id.loadingView;
    /**
     * recyclerView is R.id.recyclerView, a different resource from the R.id.recycler_view that
     * ResourceIds.recycler_view holds, so the two names find different views.
     */
    public static int recyclerView = net.wellavik.launcher.R.id.recyclerView;
    public static int headerText = net.wellavik.launcher.R.id.headerText;
    public static int subtitleText = net.wellavik.launcher.R.id.subtitleText;
    public static int footerText = net.wellavik.launcher.R.id.footerText;
    public static int icon = net.wellavik.launcher.R.id.icon;
    /**
     * Same resource as ResourceIds.title.
     */
    public static int title = net.wellavik.launcher.R.id.title;
    public static int message = net.wellavik.launcher.R.id.message;
    /**
     * From here on the resource names carry the widget_ prefix, which the countdown layouts
     * countdownSmall and countdownMedium in Layouts also use.
     */
    public static int widgetContainer = net.wellavik.launcher.R.id.widget_container;
    public static int dateLine = net.wellavik.launcher.R.id.widget_date_line;
    /**
     * Days, months and hours each get a value id and a label id, the same three units Plurals has
     * widget entries for.
     */
    public static int daysValue = net.wellavik.launcher.R.id.widget_days_value;
    public static int daysLabel = net.wellavik.launcher.R.id.widget_days_label;
    public static int monthsValue = net.wellavik.launcher.R.id.widget_months_value;
    public static int monthsLabel = net.wellavik.launcher.R.id.widget_months_label;
    public static int hoursValue = net.wellavik.launcher.R.id.widget_hours_value;
    public static int hoursLabel = net.wellavik.launcher.R.id.widget_hours_label;
    public static int editPhotoButton = net.wellavik.launcher.R.id.widget_edit_photo_button;
    public static int backgroundImage = net.wellavik.launcher.R.id.widget_background_image;
}
