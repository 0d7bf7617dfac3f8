/*
 * Binds the single ImageView of the external tab layout into ExternalTabView.mImageView, and
 * unbind clears it so that getImageView returns null afterwards.
 */
package net.wellavik.launcher.helpers;

import android.view.View;
import android.widget.ImageView;

import net.wellavik.launcher.R;

public class ExternalTabView$$ViewBinder<T extends net.wellavik.launcher.helpers.ExternalTabView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
