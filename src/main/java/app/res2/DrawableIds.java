/*
 * Exposes drawable resource ids as static ints: twelve fixed literals, then eleven fields copied
 * from R.drawable when the class initializes.
 */
package app.res2;

/**
 * As with the other id holders, no field is final, so none is a switch-case constant and any code
 * may reassign them.
 */
public final class DrawableIds {
  /**
   * Literal ids ascend with the letter suffix, from drawableA through drawableL.
   */
  public static int drawableA = 2131231049;
  public static int drawableB = 2131231050;
  public static int drawableC = 2131231064;
  public static int drawableD = 2131231070;
  public static int drawableE = 2131231071;
  public static int drawableF = 2131231072;
  public static int drawableG = 2131231073;
  public static int drawableH = 2131231324;
  public static int drawableI = 2131231326;
  public static int drawableJ = 2131231345;
  public static int drawableK = 2131231355;
  public static int drawableL = 2131231683;
    /**
     * Checkbox and password icons come in checked/unchecked and hidden/visible pairs; toastIcon
     * reads the ic_toast_sent drawable.
     */
    public static int backArrow = net.wellavik.launcher.R.drawable.back_arrow;
    public static int closeIcon = net.wellavik.launcher.R.drawable.close_icon;
    public static int checkedDefault = net.wellavik.launcher.R.drawable.checked_default;
    public static int uncheckedDefault = net.wellavik.launcher.R.drawable.unchecked_default;
    public static int squareChecked = net.wellavik.launcher.R.drawable.square_checked;
    public static int squareUnchecked = net.wellavik.launcher.R.drawable.square_unchecked;
    public static int icCheckboxChecked = net.wellavik.launcher.R.drawable.ic_checkbox_checked;
    public static int icCheckboxUnchecked = net.wellavik.launcher.R.drawable.ic_checkbox_unchecked;
    public static int iconPasswordHidden = net.wellavik.launcher.R.drawable.icon_password_hidden;
    public static int iconPasswordVisible = net.wellavik.launcher.R.drawable.icon_password_visible;
    public static int toastIcon = net.wellavik.launcher.R.drawable.ic_toast_sent;
}
