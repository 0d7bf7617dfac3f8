/*
 * Public static int view identifiers used to find views by id. The first block holds fixed
 * literals. The block that follows copies values from the R class when this class is first
 * initialized. Every field is public and non-final. The compiler therefore treats none of them as
 * a constant, and code that uses them reads the field at runtime. Any code that assigns one
 * changes it for every later reader.
 */
package app.resources2;

public final class ViewIds {
    /**
     * The literal entries are interleaved, not sorted by value, so adjacent fields need not hold
     * neighbouring numbers. When adding an entry, place it anywhere: no lookup here relies on
     * position or ordering.
     */
    public static int id_7f0a041d = 2131362845;
    public static int id_7f0a07f3 = 2131363827;
    public static int id_7f0a0437 = 2131362871;
    public static int id_7f0a0813 = 2131363859;
    public static int id_7f0a0439 = 2131362873;
    public static int id_7f0a0814 = 2131363860;
    public static int id_7f0a043a = 2131362874;
    public static int id_7f0a0827 = 2131363879;
    public static int id_7f0a043b = 2131362875;
    public static int id_7f0a082a = 2131363882;
    public static int id_7f0a043c = 2131362876;
    public static int id_7f0a082b = 2131363883;
    public static int id_7f0a043d = 2131362877;
    public static int id_7f0a0878 = 2131363960;
    public static int id_7f0a043e = 2131362878;
    public static int id_7f0a08aa = 2131364010;
    public static int id_7f0a0457 = 2131362903;
    public static int id_7f0a08da = 2131364058;
    public static int id_7f0a0463 = 2131362915;
    public static int id_7f0a08fc = 2131364092;
    public static int id_7f0a04d4 = 2131363028;
    public static int id_7f0a0a1e = 2131364382;
    public static int id_7f0a04d7 = 2131363031;
    public static int id_7f0a0a69 = 2131364457;
    public static int id_7f0a0528 = 2131363112;
    public static int id_7f0a0a6e = 2131364462;
    public static int id_7f0a0529 = 2131363113;
    public static int id_7f0a052a = 2131363114;
    public static int id_7f0a0535 = 2131363125;
    public static int id_7f0a0561 = 2131363169;
    public static int id_7f0a0566 = 2131363174;
    public static int id_7f0a0568 = 2131363176;
    public static int id_7f0a056c = 2131363180;
    public static int id_7f0a056e = 2131363182;
    public static int id_7f0a056f = 2131363183;
    public static int id_7f0a0570 = 2131363184;
    public static int id_7f0a0571 = 2131363185;
    public static int id_7f0a05ab = 2131363243;
    public static int id_7f0a05e5 = 2131363301;
    /**
     * Declaration order drops back to lower values at this point and alternates between two ranges
     * after it. This shows again that order carries no meaning in this table.
     */
    public static int id_7f0a005c = 2131361884;
    public static int id_7f0a0601 = 2131363329;
    public static int id_7f0a00e4 = 2131362020;
    public static int id_7f0a0602 = 2131363330;
    public static int id_7f0a0127 = 2131362087;
    public static int id_7f0a0606 = 2131363334;
    public static int id_7f0a0169 = 2131362153;
    public static int id_7f0a060d = 2131363341;
    public static int id_7f0a016a = 2131362154;
    public static int id_7f0a0677 = 2131363447;
    public static int id_7f0a016b = 2131362155;
    public static int id_7f0a0689 = 2131363465;
    public static int id_7f0a016c = 2131362156;
    public static int id_7f0a0693 = 2131363475;
    public static int id_7f0a016d = 2131362157;
    public static int id_7f0a06ec = 2131363564;
    public static int id_7f0a018a = 2131362186;
    public static int id_7f0a06ed = 2131363565;
    public static int id_7f0a018b = 2131362187;
    public static int id_7f0a06ee = 2131363566;
    public static int id_7f0a018f = 2131362191;
    public static int id_7f0a06ef = 2131363567;
    public static int id_7f0a0212 = 2131362322;
    public static int id_7f0a06f0 = 2131363568;
    public static int id_7f0a023d = 2131362365;
    public static int id_7f0a06fe = 2131363582;
    public static int id_7f0a023e = 2131362366;
    public static int id_7f0a06ff = 2131363583;
    public static int id_7f0a0251 = 2131362385;
    public static int id_7f0a0700 = 2131363584;
    public static int id_7f0a0280 = 2131362432;
    public static int id_7f0a0710 = 2131363600;
    public static int id_7f0a02f1 = 2131362545;
    public static int id_7f0a0711 = 2131363601;
    public static int id_7f0a030c = 2131362572;
    public static int id_7f0a0717 = 2131363607;
    public static int id_7f0a0389 = 2131362697;
    public static int id_7f0a0753 = 2131363667;
    public static int id_7f0a03f2 = 2131362802;
    public static int id_7f0a07c1 = 2131363777;
    public static int id_7f0a03f3 = 2131362803;
    public static int id_7f0a07c3 = 2131363779;
    public static int id_7f0a0418 = 2131362840;
    public static int id_7f0a07c4 = 2131363780;
    public static int id_7f0a0419 = 2131362841;
    public static int id_7f0a07dc = 2131363804;
    public static int id_7f0a041a = 2131362842;
    public static int id_7f0a07f0 = 2131363824;
    public static int id_7f0a041b = 2131362843;
    public static int id_7f0a07f1 = 2131363825;
    public static int id_7f0a041c = 2131362844;
    public static int id_7f0a07f2 = 2131363826;
    /**
     * From here on, each field copies the same-named id from the R class at class initialization.
     * If that R field is later renamed or removed, this class stops compiling. That is the only
     * link between the two.
     */
    public static int separator = net.wellavik.launcher.R.id.separator;
    public static int homeView = net.wellavik.launcher.R.id.homeView;
    public static int container = net.wellavik.launcher.R.id.container;
    public static int cardView = net.wellavik.launcher.R.id.cardView;
    /**
     * The onboarding, login, registration and reset-password view ids sit next to each other. They
     * are independent fields with no grouping structure.
     */
    public static int onboardingLoadingView = net.wellavik.launcher.R.id.onboardingLoadingView;
    public static int loginView = net.wellavik.launcher.R.id.loginView;
    public static int onboardingImageView = net.wellavik.launcher.R.id.onboardingImageView;
    public static int onboardingViewPager = net.wellavik.launcher.R.id.onboardingViewPager;
    public static int registerStep1View = net.wellavik.launcher.R.id.registerStep1View;
    public static int registerStep2View = net.wellavik.launcher.R.id.registerStep2View;
    public static int resetPasswordView = net.wellavik.launcher.R.id.resetPasswordView;
    public static int signupStepsHomeView = net.wellavik.launcher.R.id.signupStepsHomeView;
    public static int onboardingTextView = net.wellavik.launcher.R.id.onboardingTextView;
    /**
     * The stepper-related ids each mirror a separate R field of the same name. Changing one does
     * not affect the others.
     */
    public static int stepperImageView = net.wellavik.launcher.R.id.stepperImageView;
    public static int connectionErrorView = net.wellavik.launcher.R.id.connectionErrorView;
    public static int stepperLoadingView = net.wellavik.launcher.R.id.stepperLoadingView;
    public static int stepper = net.wellavik.launcher.R.id.stepper;
    public static int stepperTextView = net.wellavik.launcher.R.id.stepperTextView;
    public static int stepperViewPager = net.wellavik.launcher.R.id.stepperViewPager;
    /**
     * This field's name does not match its source. It holds the R id named ghostImage, so a view
     * lookup through itemImageView finds the view declared with that id.
     */
    public static int itemImageView = net.wellavik.launcher.R.id.ghostImage;
    public static int titleView = net.wellavik.launcher.R.id.titleView;
    public static int itemLayout = net.wellavik.launcher.R.id.itemLayout;
    public static int subtitleView = net.wellavik.launcher.R.id.subtitleView;
}
