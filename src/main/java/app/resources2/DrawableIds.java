/*
 * Three public static int drawable identifiers; they are not final, so callers read the field
 * value and do not inline it.
 */
package app.resources2;

public final class DrawableIds {
    public static int drawable_7f080220 = 2131231264;
    public static int drawable_7f080221 = 2131231265;
    public static int drawable_7f080222 = 2131231266;
}
