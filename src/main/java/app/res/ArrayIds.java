/*
 * Holds two literal resource ids as mutable public static int fields.
 */
package app.res;

public final class ArrayIds {
    public static int arrayLowerA = 2130969511;
    public static int arrayLowerB = 2130970070;
}
