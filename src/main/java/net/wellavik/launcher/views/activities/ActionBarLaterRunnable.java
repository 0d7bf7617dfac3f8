/*
 * Runnable that calls MainActivity.updateActionBar on the held activity, so the update can be
 * posted or scheduled.
 */
package net.wellavik.launcher.views.activities;

public final class ActionBarLaterRunnable implements Runnable {
    final MainActivity activity;

    public ActionBarLaterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateActionBar();
    }
}
