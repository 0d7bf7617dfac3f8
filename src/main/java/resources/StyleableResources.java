package resources;

/**
 * Custom view attributes. Every view reads the one shared attribute set ResourcesStyleable, so an attribute
 * has the same index whichever view reads it.
 */
public final class StyleableResources {
    public static int[] VendorInfoView = net.wellavik.launcher.R.styleable.ResourcesStyleable;
    public static int VendorInfoView_enableRating = net.wellavik.launcher.R.styleable.ResourcesStyleable_VendorInfoView_enableRating;
    public static int VendorInfoView_hasCardRadius = net.wellavik.launcher.R.styleable.ResourcesStyleable_VendorInfoView_hasCardRadius;
}
