/*
 * Holds twelve lettered literal ids, rising from mipmapLowerA to mipmapLowerL, and five fields
 * copied from R.mipmap when the class initializes.
 */
package app.res;

public final class MipmapIds {
    public static int mipmapLowerA = 2131230871;
    /**
     * The two R-backed fields sit between mipmapLowerA and mipmapLowerB, but declaration order
     * affects no value here, because no initializer reads another field.
     */
    public static int icAddVendor = net.wellavik.launcher.R.mipmap.ic_add_vendor;
    public static int icVendorHired = net.wellavik.launcher.R.mipmap.ic_vendor_hired;
    public static int mipmapLowerB = 2131231153;
    public static int mipmapLowerC = 2131231247;
    public static int mipmapLowerD = 2131231309;
    public static int mipmapLowerE = 2131231310;
    public static int mipmapLowerF = 2131231314;
    public static int mipmapLowerG = 2131231315;
    public static int mipmapLowerH = 2131231345;
    public static int mipmapLowerI = 2131231346;
    public static int mipmapLowerJ = 2131231351;
    public static int mipmapLowerK = 2131231378;
    public static int mipmapLowerL = 2131231666;
    public static int backgroundPlaceholder = net.wellavik.launcher.R.mipmap.home_countdown_background;
    public static int venueIcon = net.wellavik.launcher.R.mipmap.event_detail_venue_icon;
    /**
     * Same R name as ColorIds.avatarPlaceholder, but taken from R.mipmap, a different resource
     * type.
     */
    public static int avatarPlaceholder = net.wellavik.launcher.R.mipmap.event_detail_avatar_placeholder;
}
