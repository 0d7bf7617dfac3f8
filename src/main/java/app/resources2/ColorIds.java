/*
 * Three public static int color identifiers, which any code may reassign because they are not
 * final.
 */
package app.resources2;

public final class ColorIds {
    public static int color_7f06006a = 2131099754;
    public static int color_7f060079 = 2131099769;
    public static int color_7f060082 = 2131099778;
}
