/*
 * Binds a list screen rooted in a CoordinatorLayout with a collapsing toolbar, an app bar, a
 * swipe-to-refresh layout, a RecyclerView, a content frame, and connection-error and loading
 * views. inflate creates the layout from its resource, optionally adds it to a parent, and hands
 * the root to bind. bind looks up eight children by ID in a fixed order and throws on the first
 * missing one. contentLayout is not looked up but is the root itself, so contentLayout and
 * rootLayout refer to the same view, and the constructor only stores the views.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ToolbarScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final ConnectionErrorView connectionErrorView;

  @androidx.annotation.NonNull
  public final CorporateLoadingView loadingView;

  /**
   * Set from the root in bind, so it is the same CoordinatorLayout as rootLayout rather than a
   * separate child.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout contentLayout;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @androidx.annotation.NonNull
  public final FrameLayout contentFrame;

  @androidx.annotation.NonNull
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @androidx.annotation.NonNull
  public final CoordinatorLayout rootLayout;

  public ToolbarScreenBinding(@androidx.annotation.NonNull final CoordinatorLayout rootLayout,
      @androidx.annotation.NonNull final AppBarLayout appBar,
      @androidx.annotation.NonNull final ConnectionErrorView connectionErrorView,
      @androidx.annotation.NonNull final CorporateLoadingView loadingView,
      @androidx.annotation.NonNull final CoordinatorLayout contentLayout,
      @androidx.annotation.NonNull final RecyclerView recyclerView,
      @androidx.annotation.NonNull final SwipeRefreshLayout swipeRefreshLayout,
      @androidx.annotation.NonNull final FrameLayout contentFrame,
      @androidx.annotation.NonNull final MaterialToolbar toolbar,
      @androidx.annotation.NonNull final CollapsingToolbarLayout collapsingToolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.connectionErrorView = connectionErrorView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ToolbarScreenBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the returned view is the screen root, not the parent, which bind
    // needs in order to find its children.
    View root = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ToolbarScreenBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // id is updated before every lookup and left untouched by the contentLayout step, so a break
    // always reports the view that was just looked up, never the root.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.connectionError;
      ConnectionErrorView connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }

      id = ViewIds.loading;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // Lookups resume after the contentLayout assignment; if the recycler view is missing, id now
      // holds its ID rather than the loading view's.
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout here and once earlier for contentLayout; a different
      // root type fails at that earlier cast, after the first three lookups and before the
      // recycler view is looked up.
      return new ToolbarScreenBinding((CoordinatorLayout) rootView, appBar, connectionErrorView,
          loadingView, contentLayout, recyclerView, swipeRefreshLayout, contentFrame, toolbar,
          collapsingToolbar);
    }
    // Reached only through a break; getResourceName gives the ID's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
