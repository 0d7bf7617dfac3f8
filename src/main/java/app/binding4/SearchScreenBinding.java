/*
 * Binds a search screen rooted in a CoordinatorLayout: app bar, toolbar, search field, a
 * LinearLayout container, a scroll view, a RecyclerView for results, an empty-state text, and
 * connection-error and loading views. inflate creates the screen from its layout resource and
 * optionally adds it to a parent before bind runs. bind resolves the nine children by ID, in a
 * fixed order, beneath the root. The first child not found stops the search and raises
 * NullPointerException naming its resource; otherwise the constructor stores each view in a final
 * field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final ConnectionErrorView connectionErrorView;

  @androidx.annotation.NonNull
  public final CorporateLoadingView loadingView;

  @androidx.annotation.NonNull
  public final NestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final GPEditText searchField;

  @androidx.annotation.NonNull
  public final LinearLayout containerLayout;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView emptyText;

  @androidx.annotation.NonNull
  public final CoordinatorLayout rootLayout;

  public SearchScreenBinding(@androidx.annotation.NonNull final CoordinatorLayout rootLayout,
      @androidx.annotation.NonNull final AppBarLayout appBar,
      @androidx.annotation.NonNull final ConnectionErrorView connectionErrorView,
      @androidx.annotation.NonNull final CorporateLoadingView loadingView,
      @androidx.annotation.NonNull final NestedScrollView scrollView,
      @androidx.annotation.NonNull final GPEditText searchField,
      @androidx.annotation.NonNull final LinearLayout containerLayout,
      @androidx.annotation.NonNull final RecyclerView recyclerView,
      @androidx.annotation.NonNull final MaterialToolbar toolbar,
      @androidx.annotation.NonNull final TextView emptyText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.connectionErrorView = connectionErrorView;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.searchField = searchField;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static SearchScreenBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent
    // while keeping the returned view as the screen's own root, which bind needs.
    View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
    // attachToParent set to true with a null parent fails on addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SearchScreenBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the ID of the view that was absent. Order
    // decides what is reported: with both the toolbar and the empty text missing, the toolbar is
    // named because it is checked earlier.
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

      // The scroll view uses a different ID from the analytics screen's scroll view, while the
      // connection-error and loading IDs are the same ones the other screens use.
      id = ViewIds.scrollContainer;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.searchField;
      GPEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = ViewIds.searchContainer;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.searchResults;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a layout with another root type passes every
      // lookup and then fails here with ClassCastException.
      return new SearchScreenBinding((CoordinatorLayout) rootView, appBar, connectionErrorView,
          loadingView, scrollView, searchField, containerLayout, recyclerView, toolbar, emptyText);
    }
    // Reached only through a break; the resource name replaces the numeric ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
