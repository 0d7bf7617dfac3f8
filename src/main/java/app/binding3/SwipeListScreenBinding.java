/*
 * Binds the swipe list screen: a CoordinatorLayout root with an app bar, toolbar, RecyclerView,
 * SwipeRefreshLayout, and loading and error views. inflate creates the layout and passes its root
 * to bind. bind finds six children by id in a fixed order, then builds the binding or throws a
 * NullPointerException naming the first missing id. The app bar and toolbar are looked up under
 * the same id constants that ListScreenBinding uses.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import checklist.R;

/** ViewBinding for `R.layout.swipe_list_screen` with RecyclerView and swipe refresh. */
public final class SwipeListScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Parameters are in the order bind finds the views, which differs from the field declaration
   * order.
   */
  public SwipeListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView errorView, @NonNull CorporateLoadingView loading,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.loading = loading;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.swipe_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The error and loading views use swipe_list_ ids, so they do not match the list_error and
      // list_loading ids that ListScreenBinding looks for.
      id = R.id.swipe_list_error;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.swipe_list_loading;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.swipe_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Looked up independently of the list; bind does not check that the RecyclerView sits inside
      // this SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new SwipeListScreenBinding((CoordinatorLayout) rootView, appBar, errorView, loading,
          list, swipeRefresh, toolbar);
    }
    // id still holds the last id assigned before the break, so the message names the first of the
    // six views not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
