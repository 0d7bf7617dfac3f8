/*
 * Binds TabView's icon, badge and label fields to the views with those ids in the tab layout;
 * unbind sets them back to null.
 */
package net.wellavik.launcher.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.wellavik.launcher.R;

public class TabView$$ViewBinder<T extends TabView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id; castView then checks the view's type against
    // the field.
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.badgeMessages, "field 'mBadgeMessages'");
    target.mBadgeMessages = finder.castView(view, R.id.badgeMessages, "field 'mBadgeMessages'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mBadgeMessages = null;
    target.mTextView = null;
  }
}
