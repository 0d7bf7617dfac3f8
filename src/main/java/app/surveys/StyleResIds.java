/*
 * Holds one integer identifier in a public static field.
 */
package app.surveys;

public final class StyleResIds {
    public static int linkOpenDelay = 2131427415;
}
