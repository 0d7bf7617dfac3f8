package app.resources3;

public final class MipmapIds {

  /** @generated */
  public static int mipmap_7f0f0003 = 0x7f0f0003;

  /** @generated */
  public static int mipmap_7f0f0004 = 0x7f0f0004;

}
