/*
 * Binds WebViewFragment's views. bind looks up each of five ids in the source, casts the view into
 * the matching field and passes the quoted field name for error reporting. unbind nulls the same
 * fields again.
 */
package net.wellavik.launcher.views.fragments;

import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.wellavik.launcher.helpers.NestedScrollWebView;

import net.wellavik.launcher.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the field when an id is missing, so a layout lacking
   * any of these five ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.background, "field 'mBackground'");
    target.mBackground = finder.castView(view, R.id.background, "field 'mBackground'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
  }

  /**
   * Clears exactly the fields bind filled, so the fragment keeps no reference to the old views.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mBackground = null;
    target.mSpinner = null;
  }
}
