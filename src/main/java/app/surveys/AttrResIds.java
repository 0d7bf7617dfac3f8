/*
 * Publishes three integer identifiers as public static fields for other code to read.
 */
package app.surveys;

public final class AttrResIds {
    public static int attrId1 = 2130772001;
    public static int attrId2 = 2130772027;
    public static int attrId3 = 2130772031;
}
