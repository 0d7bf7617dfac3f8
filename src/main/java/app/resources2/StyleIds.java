/*
 * Two public static int style identifiers, not final and reassignable by any code.
 */
package app.resources2;

public final class StyleIds {
    public static int style_7f1401b0 = 2132017584;
    public static int style_7f140247 = 2132017735;
}
