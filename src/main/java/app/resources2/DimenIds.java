/*
 * Two public static int dimension identifiers, not final and so reassignable at runtime.
 */
package app.resources2;

public final class DimenIds {
    public static int dimen_7f07041d = 2131166237;
    public static int dimen_7f07041f = 2131166239;
}
