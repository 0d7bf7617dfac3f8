/*
 * Exposes style resource ids as static ints: six fixed literals, then seven fields copied from
 * R.style when the class initializes.
 */
package app.res2;

public final class StyleIds {
  public static int styleA = 2132017451;
  public static int styleB = 2132017498;
  public static int styleC = 2132017552;
  public static int styleD = 2132017553;
  public static int styleE = 2132017554;
  public static int styleF = 2132018235;
    /**
     * bottomSheetStyle reads the Theme_MaterialComponents_Light_BottomSheetDialog entry of the
     * app's R, and dialogStyle reads SelectorDialog, so these names differ.
     */
    public static int dialogTheme = net.wellavik.launcher.R.style.dialog_theme;
    public static int verticalDialogAnimation = net.wellavik.launcher.R.style.vertical_dialog_animation;
    public static int dialogAnimation = net.wellavik.launcher.R.style.dialog_animation;
    public static int modalWebViewDialog = net.wellavik.launcher.R.style.ModalWebViewDialog;
    public static int loginDialogTheme = net.wellavik.launcher.R.style.LoginDialogTheme;
    public static int bottomSheetStyle = net.wellavik.launcher.R.style.Theme_MaterialComponents_Light_BottomSheetDialog;
    public static int dialogStyle = net.wellavik.launcher.R.style.SelectorDialog;
}
