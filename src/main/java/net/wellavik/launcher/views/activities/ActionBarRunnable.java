/*
 * Wraps a call to activity.updateActionBar in a Runnable so it can be posted to a handler or to
 * the UI thread.
 */
package net.wellavik.launcher.views.activities;

public final class ActionBarRunnable implements Runnable {
    final MainActivity activity;

    public ActionBarRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateActionBar();
    }
}
