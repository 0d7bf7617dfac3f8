/*
 * Maps names used by binding code to view ids from the app's R, one public static int each, copied
 * when the class initializes. Most fields share their R entry's name, so a layout search by field
 * name finds the view; guestEventItem and actionDone are the exceptions.
 */
package app.resources3;

/**
 * View ids the bindings look up, each pointing at the app's R.
 */
public final class ResourceIds {
    public static int appBar = net.wellavik.launcher.R.id.appBar;
    public static int button = net.wellavik.launcher.R.id.button;
    /**
     * connectionError and loadingView have form-prefixed twins below that point at different R
     * entries, so the two pairs are not interchangeable.
     */
    public static int connectionError = net.wellavik.launcher.R.id.connectionError;
    public static int constraintLayout = net.wellavik.launcher.R.id.constraintLayout;
    public static int loadingView = net.wellavik.launcher.R.id.loadingView;
    public static int recyclerView = net.wellavik.launcher.R.id.recyclerView;
    public static int toolbar = net.wellavik.launcher.R.id.toolbar;
    public static int formConnectionError = net.wellavik.launcher.R.id.formConnectionError;
    public static int formLoadingView = net.wellavik.launcher.R.id.formLoadingView;
    public static int editText = net.wellavik.launcher.R.id.editText;
    public static int firstCheckCard = net.wellavik.launcher.R.id.firstCheckCard;
    public static int scrollView = net.wellavik.launcher.R.id.scrollView;
    public static int secondCheckCard = net.wellavik.launcher.R.id.secondCheckCard;
    /**
     * firstLabel and secondLabel point at the same R entries as the like-named fields of
     * app.resources2.Ids, so the two classes hold equal values for them; thirdLabel exists only
     * here.
     */
    public static int firstLabel = net.wellavik.launcher.R.id.firstLabel;
    public static int secondLabel = net.wellavik.launcher.R.id.secondLabel;
    public static int thirdLabel = net.wellavik.launcher.R.id.thirdLabel;
    public static int switcher = net.wellavik.launcher.R.id.switcher;
    public static int frameLayout = net.wellavik.launcher.R.id.frameLayout;
    public static int inputEditText = net.wellavik.launcher.R.id.inputEditText;
    public static int autoCompleteText = net.wellavik.launcher.R.id.autoCompleteText;
    public static int formTextView = net.wellavik.launcher.R.id.formTextView;
    public static int emojiText = net.wellavik.launcher.R.id.emojiText;
    public static int sectionSwitcher = net.wellavik.launcher.R.id.sectionSwitcher;
    /**
     * The four key-value ids and the four row ids that follow both run first to fourth, in the
     * same order.
     */
    public static int firstKeyValue = net.wellavik.launcher.R.id.firstKeyValue;
    public static int secondKeyValue = net.wellavik.launcher.R.id.secondKeyValue;
    public static int thirdKeyValue = net.wellavik.launcher.R.id.thirdKeyValue;
    public static int fourthKeyValue = net.wellavik.launcher.R.id.fourthKeyValue;
    public static int firstRow = net.wellavik.launcher.R.id.firstRow;
    public static int secondRow = net.wellavik.launcher.R.id.secondRow;
    public static int thirdRow = net.wellavik.launcher.R.id.thirdRow;
    public static int fourthRow = net.wellavik.launcher.R.id.fourthRow;
    public static int divider = net.wellavik.launcher.R.id.divider;
    public static int chipGroup = net.wellavik.launcher.R.id.chipGroup;
    public static int guidelineButton = net.wellavik.launcher.R.id.guidelineButton;
    public static int searchEditText = net.wellavik.launcher.R.id.searchEditText;
    public static int relativeLayout = net.wellavik.launcher.R.id.relativeLayout;
    public static int searchRecyclerView = net.wellavik.launcher.R.id.searchRecyclerView;
    public static int chipsScrollView = net.wellavik.launcher.R.id.chipsScrollView;
    public static int textView = net.wellavik.launcher.R.id.textView;
    public static int placeholderView = net.wellavik.launcher.R.id.placeholderView;
    public static int listRecyclerView = net.wellavik.launcher.R.id.listRecyclerView;
    public static int placeholderItem = net.wellavik.launcher.R.id.placeholderItem;
    /**
     * The field name differs from its R entry, weltaNixItem, so layouts and R refer to this view
     * only by that entry name.
     */
    public static int guestEventItem = net.wellavik.launcher.R.id.weltaNixItem;
    /**
     * The only entry here whose R name uses snake case, action_done, unlike its camel-case field
     * name.
     */
    public static int actionDone = net.wellavik.launcher.R.id.action_done;
}
