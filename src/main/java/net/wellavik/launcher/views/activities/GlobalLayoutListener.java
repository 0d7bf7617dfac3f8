/*
 * Watches layout passes of the tutorial window and resizes the tutorial web view when the derived
 * keyboard offset changes. Each pass measures the root view height and turns it into an offset. It
 * stores that offset in the activity's keyboardOffset. Only a changed value queues a zero-delay
 * timer task, which moves back to the UI thread and sets the web view height from the display
 * height and the latest offset.
 */
package net.wellavik.launcher.views.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.TimerTask;

import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.UrlUtils;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Reference to the tutorial activity
     */
    final TutorialActivity activity;

    /**
     * Default constructor
     * @param activity  The tutorial activity
     */
    public GlobalLayoutListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        /**
         * View
         */
        View rootView = activity.webFragment.mWebview.getRootView();

        /**
         * Root view height
         */
        int rootHeight = BaseActivity.getRootHeight(rootView);

        /**
         * Checking
         */
        boolean keyboardVisible = activity.isKeyboardVisible(rootHeight);
        boolean hasStatusBar = activity.hasStatusBar();
        // Zero when the keyboard is not visible. Otherwise it is the root height minus the three
        // dimens, and minus the status bar height when one is shown. Example: a root height of
        // 1000, with dimens summing to 50 and a 60 px status bar, gives 890.
        int gradientActionBarHeight = keyboardVisible ? (rootHeight - (AppConfig.Dimens.indent + AppConfig.Dimens.margin + AppConfig.Dimens.gap) - (hasStatusBar ? UrlUtils.getStatusBarHeight(activity) : AppConfig.Dimens.ZERO.intValue())) : AppConfig.Dimens.ZERO.intValue();

        /**
         * Resize the web view only when the offset changed
         */
        if (gradientActionBarHeight != activity.keyboardOffset) {

            activity.keyboardOffset = gradientActionBarHeight;

            /**
             * Trigger on other thread
             */
            activity.scheduler.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer task runs off the UI thread, so the view change is posted back to
                    // the UI thread, where Android requires view updates to happen.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            /**
                             * Checking
                             */
                            Boolean isShort = activity.webFragment.mWebview.getContentHeight() < (activity.displayMetrics.heightPixels / activity.displayMetrics.density);

                            /**
                             * Update web view
                             */
                            ViewGroup.LayoutParams webParams = activity.webFragment.mWebview.getLayoutParams();
                            // The offset is read when the task runs, so a value stored by a later
                            // layout pass wins over the one that scheduled this task.
                            int offset = activity.keyboardOffset;
                            if (isShort) {
                                offset = AppConfig.Dimens.ZERO.intValue();
                            }
                            webParams.height = activity.displayMetrics.heightPixels - offset;
                            activity.webFragment.mWebview.requestLayout();
                        }
                    });
                }
            }, 0L);

        } else {
            activity.keyboardOffset = gradientActionBarHeight;
        }
    }
}
