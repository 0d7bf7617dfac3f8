package app.gesture;

/**
 * Data-binding variable ids (the app's BR): each layout's binding sets a variable by its id.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int hscViewModel = 7;
    public static final int isLocation = 1;
    public static final int item = 2;
    public static final int lastItem = 3;
    public static final int sharedViewModel = 4;
    public static final int vendor = 5;
    public static final int viewModel = 6;
    public static final int cardViewModel = 8;
    public static final int cardsModel = 9;
    public static final int clickHandler = 10;
    public static final int data = 0; // as _all: the field id androidx gives a LiveData's change, which ProfileEditBinding's handlers check
    public static final int editProfileHandler = 12;
    public static final int editProfileViewModel = 13;
    public static final int itemViewModel = 14;
    public static final int listener = 15;
    public static final int menuGroup = 16;
    public static final int menuItem = 17;
    public static final int presenter = 18;
    public static final int profileModel = 19;
    public static final int state = 20;
    public static final int stateListener = 21;
    public static final int stateModel = 22;
    public static final int vendorItem = 23;
    public static final int viewModel2 = 24;
}
