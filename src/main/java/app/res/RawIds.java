/*
 * Holds four literal raw-resource ids as mutable public static ints.
 */
package app.res;

public final class RawIds {
    public static int rawLowerA = 2131820549;
    public static int rawLowerB = 2131820550;
    public static int rawLowerC = 2131820551;
    public static int rawLowerD = 2131820553;
}
