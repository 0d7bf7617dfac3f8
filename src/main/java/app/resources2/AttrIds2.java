/*
 * Holds one public, non-final static int attribute identifier.
 */
package app.resources2;

public final class AttrIds2 {
    public static int attr_7f0403a7 = 2130969511;
}
