/*
 * Holds color resource ids as static ints: two fixed literals, then three copied from the app's R.
 */
package app.res2;

public final class ColorIds {
  public static int colorA = 2131296270;
  public static int colorB = 2131296271;
    public static int error = net.wellavik.launcher.R.color.error;
    public static int gray = net.wellavik.launcher.R.color.gray;
    public static int text = net.wellavik.launcher.R.color.text;
}
