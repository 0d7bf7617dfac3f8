package app.resources3;

public final class DimenIds {

  /** @generated */
  public static int dimen_7f070058 = 0x7f070058;

  /** @generated */
  public static int dimen_7f0700f6 = 0x7f0700f6;

  /** @generated */
  public static int dimen_7f0700f7 = 0x7f0700f7;

  /** @generated */
  public static int dimen_7f07041d = 0x7f07041d;

  /** @generated */
  public static int dimen_7f07041e = 0x7f07041e;

  /** @generated */
  public static int dimen_7f07041f = 0x7f07041f;

  /** @generated */
  public static int dimen_7f070421 = 0x7f070421;

  /** @generated */
  public static int dimen_7f070423 = 0x7f070423;

}
