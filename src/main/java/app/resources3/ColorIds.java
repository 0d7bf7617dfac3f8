package app.resources3;

public final class ColorIds {

  /** @generated */
  public static int color_7f06003e = 0x7f06003e;

  /** @generated */
  public static int color_7f060043 = 0x7f060043;

  /** @generated */
  public static int color_7f060054 = 0x7f060054;

  /** @generated */
  public static int color_7f060058 = 0x7f060058;

  /** @generated */
  public static int color_7f060068 = 0x7f060068;

  /** @generated */
  public static int color_7f06006a = 0x7f06006a;

  /** @generated */
  public static int color_7f060082 = 0x7f060082;

  /** @generated */
  public static int color_7f0600c3 = 0x7f0600c3;

  /** @generated */
  public static int color_7f060100 = 0x7f060100;

  /** @generated */
  public static int color_7f060104 = 0x7f060104;

  /** @generated */
  public static int color_7f060105 = 0x7f060105;

  /** @generated */
  public static int color_7f060106 = 0x7f060106;

  /** @generated */
  public static int color_7f060111 = 0x7f060111;

  /** @generated */
  public static int color_7f06036e = 0x7f06036e;

  /** @generated */
  public static int color_7f0603af = 0x7f0603af;

}
