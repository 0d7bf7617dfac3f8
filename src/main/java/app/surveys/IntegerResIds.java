/*
 * Publishes three integer identifiers as public static fields for other code to read.
 */
package app.surveys;

public final class IntegerResIds {
    public static int integerId1 = 2131100527;
    public static int integerId2 = 2131100533;
    public static int integerId3 = 2131100538;
}
