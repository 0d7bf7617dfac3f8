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
}
