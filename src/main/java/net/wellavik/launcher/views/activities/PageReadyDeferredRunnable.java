/*
 * Runnable that calls onPageReady on the held activity, which then schedules the floating-button
 * check.
 */
package net.wellavik.launcher.views.activities;

public final class PageReadyDeferredRunnable implements Runnable {
    final MainActivity activity;

    public PageReadyDeferredRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onPageReady();
    }
}
