package app.res2;

/**
 * Color resource ids, held as mutable static ints.
 */
public final class ColorIds {
  public static int colorA = 2131296270;
  public static int colorB = 2131296271;
}
