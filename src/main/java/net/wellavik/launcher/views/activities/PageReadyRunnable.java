/*
 * Calls activity.onPageReady when run, so callers can post the page-ready step as a Runnable.
 */
package net.wellavik.launcher.views.activities;

public final class PageReadyRunnable implements Runnable {
    final MainActivity activity;

    public PageReadyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onPageReady();
    }
}
