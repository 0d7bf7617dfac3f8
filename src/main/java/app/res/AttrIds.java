/*
 * Holds two literal ids and, despite the class name, two R.anim fade animation ids.
 */
package app.res;

public final class AttrIds {
    public static int attrLowerA = 2130772029;
    public static int attrLowerB = 2130772032;
    public static int enterAnim = net.wellavik.launcher.R.anim.abc_fade_in;
    public static int exitAnim = net.wellavik.launcher.R.anim.abc_fade_out;
}
