/*
 * Gives each design-system view's attribute lookups a name, while pointing every one at a single
 * generated styleable. The seven array fields hold the same int array, and each int field is an
 * index into it. A view obtains its attributes with any of the arrays and reads them with the
 * index fields. An attribute such as text therefore has one position whichever view's name is
 * used.
 */
package net.wellavik.libraries.lib_design_system;

/**
 * Custom view attributes. Every view reads the one shared attribute set DesignStyleables, so an attribute
 * has the same index whichever view reads it.
 */
public final class DesignStyleables {
    /**
     * The same array object is assigned to all seven array fields, so a TypedArray obtained with
     * GPBanner or with gpCheckBox has the same layout of values.
     */
    public static int[] GPBanner = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] GPButton = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] GPEditText = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] GPLinkAttrs = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] GPProgressBarAttrs = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] GPStepperAttrs = net.wellavik.launcher.R.styleable.DesignStyleables;
    public static int[] gpCheckBox = net.wellavik.launcher.R.styleable.DesignStyleables;
    /**
     * The banner's index fields start here; their prefix only groups them, since each value is a
     * position within the shared array.
     */
    public static int GPBanner_actionTitle = net.wellavik.launcher.R.styleable.DesignStyleables_actionTitle;
    public static int GPBanner_bannerStyle = net.wellavik.launcher.R.styleable.DesignStyleables_bannerStyle;
    public static int GPBanner_bannerType = net.wellavik.launcher.R.styleable.DesignStyleables_bannerType;
    public static int GPBanner_icon = net.wellavik.launcher.R.styleable.DesignStyleables_icon;
    public static int GPBanner_iconUrl = net.wellavik.launcher.R.styleable.DesignStyleables_iconUrl;
    public static int GPBanner_message = net.wellavik.launcher.R.styleable.DesignStyleables_message;
    public static int GPBanner_messageActionSuffix = net.wellavik.launcher.R.styleable.DesignStyleables_messageActionSuffix;
    public static int GPBanner_secondaryActionTitle = net.wellavik.launcher.R.styleable.DesignStyleables_secondaryActionTitle;
    public static int GPBanner_showClose = net.wellavik.launcher.R.styleable.DesignStyleables_showClose;
    public static int GPBanner_showIcon = net.wellavik.launcher.R.styleable.DesignStyleables_showIcon;
    /**
     * For example, a banner's title is read as getString(GPBanner_title) on a TypedArray obtained
     * with GPBanner.
     */
    public static int GPBanner_title = net.wellavik.launcher.R.styleable.DesignStyleables_title;
    /**
     * GPButton_text and text below hold the same index, as do GPButton_rightIcon and rightIcon, so
     * either name reads the same attribute value.
     */
    public static int GPButton_buttonMode = net.wellavik.launcher.R.styleable.DesignStyleables_buttonMode;
    public static int GPButton_componentEnabled = net.wellavik.launcher.R.styleable.DesignStyleables_componentEnabled;
    public static int GPButton_componentTheme = net.wellavik.launcher.R.styleable.DesignStyleables_componentTheme;
    public static int GPButton_contentDescription = net.wellavik.launcher.R.styleable.DesignStyleables_contentDescription;
    public static int GPButton_counter = net.wellavik.launcher.R.styleable.DesignStyleables_counter;
    public static int GPButton_extensible = net.wellavik.launcher.R.styleable.DesignStyleables_extensible;
    public static int GPButton_leftIcon = net.wellavik.launcher.R.styleable.DesignStyleables_leftIcon;
    public static int GPButton_rightIcon = net.wellavik.launcher.R.styleable.DesignStyleables_rightIcon;
    public static int GPButton_text = net.wellavik.launcher.R.styleable.DesignStyleables_text;
    /**
     * GPLinkDrawable and GPLinkStyle are indices, not arrays; they are read from a TypedArray
     * obtained with the GPLinkAttrs array.
     */
    public static int GPLinkDrawable = net.wellavik.launcher.R.styleable.DesignStyleables_GPLinkDrawable;
    public static int GPLinkStyle = net.wellavik.launcher.R.styleable.DesignStyleables_GPLinkStyle;
    public static int GPProgressBarColor = net.wellavik.launcher.R.styleable.DesignStyleables_GPProgressBarColor;
    /**
     * The stepper's current step index and number of steps are read at these two positions of a
     * TypedArray obtained with GPStepperAttrs.
     */
    public static int GPStepperCurrentStepIndex = net.wellavik.launcher.R.styleable.DesignStyleables_GPStepperCurrentStepIndex;
    public static int GPStepperNumSteps = net.wellavik.launcher.R.styleable.DesignStyleables_GPStepperNumSteps;
    /**
     * From here on the fields carry no view prefix, but like the prefixed ones each is a position
     * in the same shared array.
     */
    public static int autofillHints = net.wellavik.launcher.R.styleable.DesignStyleables_autofillHints;
    public static int bottomLabel = net.wellavik.launcher.R.styleable.DesignStyleables_bottomLabel;
    public static int enabled = net.wellavik.launcher.R.styleable.DesignStyleables_enabled;
    public static int fixedTopLabel = net.wellavik.launcher.R.styleable.DesignStyleables_fixedTopLabel;
    /**
     * The checkbox indices keep the gpCheckBox prefix, matching the gpCheckBox array name, which
     * is lowercase unlike the other arrays.
     */
    public static int gpCheckBoxAccessibilityDescription = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxAccessibilityDescription;
    public static int gpCheckBoxChecked = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxChecked;
    public static int gpCheckBoxEnabled = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxEnabled;
    public static int gpCheckBoxFailure = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxFailure;
    public static int gpCheckBoxHover = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxHover;
    public static int gpCheckBoxTheme = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxTheme;
    public static int gpCheckBoxType = net.wellavik.launcher.R.styleable.DesignStyleables_gpCheckBoxType;
    /**
     * These are positions within DesignStyleables, not platform attribute ids, so they go to
     * TypedArray getters rather than into other styleable arrays.
     */
    public static int imeOptions = net.wellavik.launcher.R.styleable.DesignStyleables_imeOptions;
    public static int inputType = net.wellavik.launcher.R.styleable.DesignStyleables_inputType;
    public static int lines = net.wellavik.launcher.R.styleable.DesignStyleables_lines;
    public static int maxLength = net.wellavik.launcher.R.styleable.DesignStyleables_maxLength;
    public static int maxLines = net.wellavik.launcher.R.styleable.DesignStyleables_maxLines;
    public static int multiLine = net.wellavik.launcher.R.styleable.DesignStyleables_multiLine;
    public static int passwordToggleEnabled = net.wellavik.launcher.R.styleable.DesignStyleables_passwordToggleEnabled;
    public static int placeHolder = net.wellavik.launcher.R.styleable.DesignStyleables_placeHolder;
    public static int prefix = net.wellavik.launcher.R.styleable.DesignStyleables_prefix;
    /**
     * Same value as GPButton_rightIcon.
     */
    public static int rightIcon = net.wellavik.launcher.R.styleable.DesignStyleables_rightIcon;
    public static int rightIconTint = net.wellavik.launcher.R.styleable.DesignStyleables_rightIconTint;
    /**
     * Same value as GPButton_text.
     */
    public static int text = net.wellavik.launcher.R.styleable.DesignStyleables_text;
    public static int topLabel = net.wellavik.launcher.R.styleable.DesignStyleables_topLabel;
}
