/*
 * Locks the current fragment's bars, switches its BarVisibilityHelper modes and re-applies them.
 * topOnly true sets primary "top" and secondary "both"; false sets "both" and "none".
 */
package net.wellavik.launcher.views.activities;

import net.wellavik.launcher.helpers.BarVisibilityHelper;
import net.wellavik.launcher.views.fragments.WebViewFragment;

public final class ToolbarVisibilityRunnable implements Runnable {
    final MainActivity activity;
    final boolean topOnly;

    public ToolbarVisibilityRunnable(MainActivity activity, boolean topOnly) {
        this.activity = activity;
        this.topOnly = topOnly;
    }

    @Override
    public final void run() {
        WebViewFragment fragment = activity.getMainFragment();
        boolean topBar = topOnly;
        fragment.barsLocked = true;
        BarVisibilityHelper toolbarScroller = fragment.toolbarScroller;
        toolbarScroller.primaryMode = topBar ? "top" : "both";
        toolbarScroller.secondaryMode = topBar ? "both" : "none";
        // Top visibility is captured before reset and counts as hidden when the helper is
        // inactive; restore then reinstates it.
        boolean isTopVisible = toolbarScroller.isActive() ? toolbarScroller.isTopVisible() : false;
        toolbarScroller.reset();
        toolbarScroller.apply();
        toolbarScroller.restore(isTopVisible);
    }
}
