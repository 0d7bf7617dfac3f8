/*
 * Binds a web page screen in a CoordinatorLayout: an app bar, a toolbar, a progress bar, a
 * connection-error view and a NestedScrollWebView. inflate builds it from LayoutIds.webError, and
 * bind resolves the five children in order, failing on the first absent one with its resource
 * name. The web view and the error view are both held at once. Nothing here changes their
 * visibility, so callers decide which one shows.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.webview.NestedScrollWebView;

import app.res.LayoutIds;
import res.ResourceIds;

public final class WebErrorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConnectionErrorView connectionError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollWebView webView;

  public WebErrorBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView connectionError, @NonNull ProgressBar progress,
      @NonNull MaterialToolbar toolbar, @NonNull NestedScrollWebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectionError = connectionError;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(LayoutIds.webError, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // connectionError and webView have custom view types. A view of another type under either id
      // throws ClassCastException at the assignment, before the null check.
      id = ResourceIds.connectionError;
      ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      NestedScrollWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reaching this line means all five children exist. A root that is not a CoordinatorLayout
      // fails at the cast.
      return new WebErrorBinding((CoordinatorLayout) rootView, appBar, connectionError, progress,
          toolbar, webView);
    }
    // Names the first missing id in package:type/name form. The lookup order decides which id is
    // reported when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
