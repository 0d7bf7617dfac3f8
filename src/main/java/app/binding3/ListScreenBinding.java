/*
 * Binds the list screen: a CoordinatorLayout root holding an app bar, toolbar, list, loading and
 * error views, a container, and a header bound as a nested binding. inflate creates the layout and
 * passes its root to bind. bind looks up seven children in a fixed order; for the header, it hands
 * the found view to DisplayEngine.bind and stores that result rather than the raw view. Any
 * missing id ends in one NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import checklist.R;

/** ViewBinding for `R.layout.list_screen` containing RecyclerView and loading.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the result of DisplayEngine.bind on the list_header view, not the view itself.
   */
  @NonNull
  public final DisplayEngine header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout container;

  public ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView errorView, @NonNull CorporateLoadingView loading,
      @NonNull DisplayEngine header, @NonNull LinearLayout container,
      @NonNull RecyclerView list, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.loading = loading;
    this.header = header;
    this.container = container;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.list_error;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.list_loading;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.list_header;
      // Looked up as a plain View, since the field stores the nested binding built from it rather
      // than this view.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Any exception thrown by DisplayEngine.bind propagates out of this bind unchanged. At this
      // point id still names list_header.
      DisplayEngine header = DisplayEngine.bind(headerView);

      id = R.id.list_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout runs only after all seven lookups succeeded. A
      // different root type throws ClassCastException.
      return new ListScreenBinding((CoordinatorLayout) rootView, appBar, errorView, loading, header,
          container, list, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
