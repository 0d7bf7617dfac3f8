package app.resources3;

/**
 * Dimensions the guest list holders use, each pointing at the app's R.
 */
public final class Dimens {
    public static int guest_event_spacing = net.wellavik.launcher.R.dimen.guest_event_spacing;
}
