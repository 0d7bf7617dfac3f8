package app.resources3;

public final class RawIds {

  /** @generated */
  public static int raw_7f110003 = 0x7f110003;

  /** @generated */
  public static int raw_7f110004 = 0x7f110004;

}
