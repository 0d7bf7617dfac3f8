/*
 * Copies ten views from the activity's layout into MainActivity's fields by ID and wires two of
 * them to click handlers. For each field, bind looks the view up with findRequiredView, which
 * fails with the quoted field description if the ID is absent, and then casts it to the field's
 * declared type. The floating action button calls makeFloatingAction and the pusher avatar calls
 * onClickPusher. unbind nulls the same ten fields.
 */
package net.wellavik.launcher.views.activities;

import android.view.View;

import net.wellavik.launcher.R;

public class MainActivity$$ViewBinder<T extends net.wellavik.launcher.views.activities.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.rlFloatingButtons, "field 'mRlFloatingButtons'");
    target.mRlFloatingButtons = finder.castView(view, R.id.rlFloatingButtons, "field 'mRlFloatingButtons'");
    // One lookup serves both the field and its click listener. DebouncingOnClickListener ignores
    // further clicks until the UI thread has handled the first, so a rapid double tap reaches
    // makeFloatingAction once.
    view = finder.findRequiredView(source, R.id.floatingActionButton, "field 'mFloatingActionButton' and method 'makeFloatingAction'");
    target.mFloatingActionButton = finder.castView(view, R.id.floatingActionButton, "field 'mFloatingActionButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.makeFloatingAction();
      }
    });
    view = finder.findRequiredView(source, R.id.roundedImageViewPusher, "field 'mRoundedImageViewPusher' and method 'onClickPusher'");
    target.mRoundedImageViewPusher = finder.castView(view, R.id.roundedImageViewPusher, "field 'mRoundedImageViewPusher'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickPusher();
      }
    });
    view = finder.findRequiredView(source, R.id.badgePusher, "field 'mBadgePusher'");
    target.mBadgePusher = finder.castView(view, R.id.badgePusher, "field 'mBadgePusher'");
    view = finder.findRequiredView(source, R.id.bubblePusher, "field 'mBubblePusher'");
    target.mBubblePusher = finder.castView(view, R.id.bubblePusher, "field 'mBubblePusher'");
    view = finder.findRequiredView(source, R.id.slidingUpPanelLayout, "field 'mSlidingUpPanelLayout'");
    target.mSlidingUpPanelLayout = finder.castView(view, R.id.slidingUpPanelLayout, "field 'mSlidingUpPanelLayout'");
    // The tab host is found through the framework ID android.R.id.tabhost, not an app resource ID.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mMaterialTabHost'");
    target.mMaterialTabHost = finder.castView(view, android.R.id.tabhost, "field 'mMaterialTabHost'");
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'mMenuLayout'");
    target.mMenuLayout = finder.castView(view, R.id.menuLayout, "field 'mMenuLayout'");
    view = finder.findRequiredView(source, R.id.menuItems, "field 'mMenuItems'");
    target.mMenuItems = finder.castView(view, R.id.menuItems, "field 'mMenuItems'");
  }

  /**
   * Only the activity's references are dropped; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mRlFloatingButtons = null;
    target.mFloatingActionButton = null;
    target.mRoundedImageViewPusher = null;
    target.mBadgePusher = null;
    target.mBubblePusher = null;
    target.mSlidingUpPanelLayout = null;
    target.mMaterialTabHost = null;
    target.mMenuLayout = null;
    target.mMenuItems = null;
  }
}
