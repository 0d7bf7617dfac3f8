package app.resources3;

public final class LayoutIds {

  /** @generated */
  public static int layout_7f0d022b = 0x7f0d022b;

  /** @generated */
  public static int layout_7f0d0239 = 0x7f0d0239;

  /** @generated */
  public static int layout_7f0d023f = 0x7f0d023f;

  /** @generated */
  public static int layout_7f0d0240 = 0x7f0d0240;

  /** @generated */
  public static int layout_7f0d0241 = 0x7f0d0241;

  /** @generated */
  public static int layout_7f0d0242 = 0x7f0d0242;

  /** @generated */
  public static int layout_7f0d0243 = 0x7f0d0243;

  /** @generated */
  public static int layout_7f0d0244 = 0x7f0d0244;

  /** @generated */
  public static int layout_7f0d0245 = 0x7f0d0245;

  /** @generated */
  public static int layout_7f0d0248 = 0x7f0d0248;

  /** @generated */
  public static int layout_7f0d024b = 0x7f0d024b;

  /** @generated */
  public static int layout_7f0d024c = 0x7f0d024c;

  /** @generated */
  public static int layout_7f0d024d = 0x7f0d024d;

  /** @generated */
  public static int layout_7f0d024e = 0x7f0d024e;

  /** @generated */
  public static int layout_7f0d024f = 0x7f0d024f;

  /** @generated */
  public static int layout_7f0d0250 = 0x7f0d0250;

  /** @generated */
  public static int layout_7f0d0252 = 0x7f0d0252;

  /** @generated */
  public static int layout_7f0d0253 = 0x7f0d0253;

  /** @generated */
  public static int layout_7f0d0256 = 0x7f0d0256;

  /** @generated */
  public static int layout_7f0d0257 = 0x7f0d0257;

  /** @generated */
  public static int layout_7f0d0258 = 0x7f0d0258;

  /** @generated */
  public static int layout_7f0d025a = 0x7f0d025a;

  /** @generated */
  public static int layout_7f0d025b = 0x7f0d025b;

  /** @generated */
  public static int layout_7f0d0262 = 0x7f0d0262;

  /** @generated */
  public static int layout_7f0d0263 = 0x7f0d0263;

  /** @generated */
  public static int layout_7f0d0264 = 0x7f0d0264;

  /** @generated */
  public static int layout_7f0d0037 = 0x7f0d0037;

  /** @generated */
  public static int layout_7f0d0265 = 0x7f0d0265;

  /** @generated */
  public static int layout_7f0d0080 = 0x7f0d0080;

  /** @generated */
  public static int layout_7f0d0266 = 0x7f0d0266;

  /** @generated */
  public static int layout_7f0d0084 = 0x7f0d0084;

  /** @generated */
  public static int layout_7f0d0271 = 0x7f0d0271;

  /** @generated */
  public static int layout_7f0d0099 = 0x7f0d0099;

  /** @generated */
  public static int layout_7f0d0272 = 0x7f0d0272;

  /** @generated */
  public static int layout_7f0d009a = 0x7f0d009a;

  /** @generated */
  public static int layout_7f0d027a = 0x7f0d027a;

  /** @generated */
  public static int layout_7f0d009b = 0x7f0d009b;

  /** @generated */
  public static int layout_7f0d0287 = 0x7f0d0287;

  /** @generated */
  public static int layout_7f0d009c = 0x7f0d009c;

  /** @generated */
  public static int layout_7f0d00a3 = 0x7f0d00a3;

  /** @generated */
  public static int layout_7f0d00a4 = 0x7f0d00a4;

  /** @generated */
  public static int layout_7f0d00a5 = 0x7f0d00a5;

  /** @generated */
  public static int layout_7f0d00a8 = 0x7f0d00a8;

  /** @generated */
  public static int layout_7f0d00ab = 0x7f0d00ab;

  /** @generated */
  public static int layout_7f0d00ad = 0x7f0d00ad;

  /** @generated */
  public static int layout_7f0d00bb = 0x7f0d00bb;

  /** @generated */
  public static int layout_7f0d00cb = 0x7f0d00cb;

  /** @generated */
  public static int layout_7f0d00cc = 0x7f0d00cc;

  /** @generated */
  public static int layout_7f0d00cd = 0x7f0d00cd;

  /** @generated */
  public static int layout_7f0d00cf = 0x7f0d00cf;

  /** @generated */
  public static int layout_7f0d00d5 = 0x7f0d00d5;

  /** @generated */
  public static int layout_7f0d00e0 = 0x7f0d00e0;

  /** @generated */
  public static int layout_7f0d0201 = 0x7f0d0201;

  /** @generated */
  public static int layout_7f0d0202 = 0x7f0d0202;

  /** @generated */
  public static int layout_7f0d0215 = 0x7f0d0215;

  /** @generated */
  public static int layout_7f0d0227 = 0x7f0d0227;

  /** @generated */
  public static int layout_7f0d0228 = 0x7f0d0228;

  /** @generated */
  public static int layout_7f0d0229 = 0x7f0d0229;
    public static int dropDownForm = net.wellavik.launcher.R.layout.drop_down_form;
    public static int recyclerScreen = net.wellavik.launcher.R.layout.recycler_screen;
    public static int searchChips = net.wellavik.launcher.R.layout.search_chips;
}
