/*
 * Resets the current fragment's BarVisibilityHelper only when its top bar is not visible. The
 * fragment is looked up when the task runs, not when it is built.
 */
package net.wellavik.launcher.views.activities;

import net.wellavik.launcher.helpers.BarVisibilityHelper;

public final class ToolbarShowRunnable implements Runnable {
    final MainActivity activity;

    public ToolbarShowRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BarVisibilityHelper toolbarScroller = activity.getMainFragment().toolbarScroller;
        if (!toolbarScroller.isTopVisible()) {
            toolbarScroller.reset();
        }
    }
}
