/*
 * Gives each custom view its own prefixed names for one shared styleable array and its indexes, as
 * non-final static fields copied from the app's R.
 */
package res;

/**
 * Custom view attributes. Every view reads the one shared attribute set ResStyleable, so an attribute
 * has the same index whichever view reads it.
 */
public final class StyleableResources {
    /**
     * All three arrays are the same ResStyleable array, so a TypedArray obtained with any of them
     * holds every attribute of that set.
     */
    public static int[] BannerInputLayout = net.wellavik.launcher.R.styleable.ResStyleable;
    public static int[] HeadTitleCloseView = net.wellavik.launcher.R.styleable.ResStyleable;
    public static int[] PriceView = net.wellavik.launcher.R.styleable.ResStyleable;
    public static int BannerInputLayout_editable = net.wellavik.launcher.R.styleable.ResStyleable_editable;
    public static int BannerInputLayout_hint = net.wellavik.launcher.R.styleable.ResStyleable_hint;
    public static int BannerInputLayout_inputType = net.wellavik.launcher.R.styleable.ResStyleable_inputType;
    public static int BannerInputLayout_text = net.wellavik.launcher.R.styleable.ResStyleable_text;
    public static int BannerInputLayout_title = net.wellavik.launcher.R.styleable.ResStyleable_title;
    /**
     * HeadTitleCloseView_text equals BannerInputLayout_text, and PriceView_title equals
     * BannerInputLayout_title; a new attribute has to be added to ResStyleable before a field here
     * can name it.
     */
    public static int HeadTitleCloseView_text = net.wellavik.launcher.R.styleable.ResStyleable_text;
    public static int PriceView_title = net.wellavik.launcher.R.styleable.ResStyleable_title;
    public static int PriceView_value = net.wellavik.launcher.R.styleable.ResStyleable_value;
}
