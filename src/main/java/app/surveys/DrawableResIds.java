/*
 * Publishes six integer drawable identifiers as public static fields, for other code that needs to
 * refer to those drawables.
 */
package app.surveys;

public final class DrawableResIds {
    public static int drawableId1 = 2131231063;
    public static int drawableId2 = 2131231066;
    public static int drawableId3 = 2131231067;
    public static int drawableId4 = 2131231068;
    public static int drawableId5 = 2131231130;
    public static int drawableId6 = 2131231454;
}
