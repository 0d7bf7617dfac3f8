package app.resources2;

/**
 * The attributes the sign-up steps option view reads, pointing at the app's R.
 */
public final class AttrIds {
    public static int[] attrIdSet191 = net.wellavik.launcher.R.styleable.SignUpStepsMainOptionView;
    public static int flagZero = net.wellavik.launcher.R.styleable.SignUpStepsMainOptionView_icon;
    public static int flagOne = net.wellavik.launcher.R.styleable.SignUpStepsMainOptionView_message;
    public static int flagTwo = net.wellavik.launcher.R.styleable.SignUpStepsMainOptionView_title;
}
