/*
 * Holds colour ids from R as non-final static ints; the grey fields keep their R names and the
 * guest ones are camel-cased forms of guest_ names.
 */
package resources;

/**
 * Colours the shared views use, each pointing at the app's R.
 */
public final class Colors {
    public static int Grey500 = net.wellavik.launcher.R.color.grey500;
    public static int Grey200 = net.wellavik.launcher.R.color.grey200;
    public static int guestAttending = net.wellavik.launcher.R.color.guest_attending;
    public static int guestDeclined = net.wellavik.launcher.R.color.guest_declined;
    public static int guestPending = net.wellavik.launcher.R.color.guest_pending;
    /**
     * These three tints are all guest_pending_ colours, a default, a reject and a confirm tint,
     * separate from the guestPending colour itself.
     */
    public static int defaultTint = net.wellavik.launcher.R.color.guest_pending_default_tint;
    public static int rejectTint = net.wellavik.launcher.R.color.guest_pending_reject_tint;
    public static int confirmTint = net.wellavik.launcher.R.color.guest_pending_confirm_tint;
}
