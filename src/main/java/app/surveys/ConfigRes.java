/*
 * Publishes a single integer identifier as a public static field.
 */
package app.surveys;

public final class ConfigRes {
    public static int colorId1 = 2131034119;
}
