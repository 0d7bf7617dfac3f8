package app.resources3;

public final class DrawableIds {

  /** @generated */
  public static int drawable_7f080097 = 0x7f080097;

  /** @generated */
  public static int drawable_7f08013e = 0x7f08013e;

  /** @generated */
  public static int drawable_7f080156 = 0x7f080156;

  /** @generated */
  public static int drawable_7f080177 = 0x7f080177;

  /** @generated */
  public static int drawable_7f08017e = 0x7f08017e;

  /** @generated */
  public static int drawable_7f08017f = 0x7f08017f;

  /** @generated */
  public static int drawable_7f0801ad = 0x7f0801ad;

  /** @generated */
  public static int drawable_7f08025c = 0x7f08025c;

  /** @generated */
  public static int drawable_7f080277 = 0x7f080277;

  /** @generated */
  public static int drawable_7f08028e = 0x7f08028e;

  /** @generated */
  public static int drawable_7f080290 = 0x7f080290;

  /** @generated */
  public static int drawable_7f080296 = 0x7f080296;

  /** @generated */
  public static int drawable_7f0802aa = 0x7f0802aa;

  /** @generated */
  public static int drawable_7f0802b8 = 0x7f0802b8;

  /** @generated */
  public static int drawable_7f0802b9 = 0x7f0802b9;

  /** @generated */
  public static int drawable_7f0802ba = 0x7f0802ba;

  /** @generated */
  public static int drawable_7f0802bb = 0x7f0802bb;

  /** @generated */
  public static int drawable_7f0802bc = 0x7f0802bc;

  /** @generated */
  public static int drawable_7f0802be = 0x7f0802be;

  /** @generated */
  public static int drawable_7f080335 = 0x7f080335;

}
