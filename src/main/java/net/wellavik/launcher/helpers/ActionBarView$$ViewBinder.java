/*
 * Binds the six child views of the action bar layout into ActionBarView's package-private fields,
 * and clears them again on unbind. ButterKnife.bind(this) in the ActionBarView constructor depends
 * on this binder, so the layout must already be inflated when bind runs.
 */
package net.wellavik.launcher.helpers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.wellavik.launcher.R;

public class ActionBarView$$ViewBinder<T extends net.wellavik.launcher.helpers.ActionBarView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with the ID exists under source, and the quoted field
    // name is what the error reports. castView then fails the same way if the view is not of the
    // expected type.
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = (FrameLayout) finder.castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.backImage, "field 'mBackImage'");
    target.mBackImage = (ImageView) finder.castView(view, R.id.backImage, "field 'mBackImage'");
    view = finder.findRequiredView(source, R.id.actionImage, "field 'mActionImage'");
    target.mActionImage = (ImageView) finder.castView(view, R.id.actionImage, "field 'mActionImage'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.titleText, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.subtitleText, "field 'mSubtitleText'");
    target.mSubtitleText = (TextView) finder.castView(view, R.id.subtitleText, "field 'mSubtitleText'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  /**
   * Nulls every bound field so the target stops holding the views; the ActionBarView getters
   * return null after this.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mBackImage = null;
    target.mActionImage = null;
    target.mTitleText = null;
    target.mSubtitleText = null;
    target.mProgressBar = null;
  }
}
