/*
 * Runnable form of MainActivity.onPageReady, re-evaluating the floating action button after that
 * method's own delay.
 */
package net.wellavik.launcher.views.activities;

public final class PageReadyLaterRunnable implements Runnable {
    final MainActivity activity;

    public PageReadyLaterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onPageReady();
    }
}
