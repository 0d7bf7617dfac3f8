/*
 * Holds typed references to the inbox home layout: a CoordinatorLayout root and ten required
 * descendants. inflate builds the view tree from LayoutIds.inboxHome and passes its root to bind,
 * and bind can also wrap a view inflated elsewhere. bind looks up each child by ID in field order
 * and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.popupmenu.PopUpMenuView;

public final class InboxHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from inboxHomeCollapsingToolbar, not from the collapsingToolbar ID that the inbox layout
   * uses.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConnectionErrorView connectionErrorView;

  @NonNull
  public final CorporateLoadingView corporateLoadingView;

  @NonNull
  public final PopUpMenuView popUpMenuView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so a view of any class under the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Bound from the selectAllView ID.
   */
  @NonNull
  public final TextView selectAll;

  public InboxHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConnectionErrorView connectionErrorView,
      @NonNull CorporateLoadingView corporateLoadingView, @NonNull PopUpMenuView popUpMenuView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull View divider,
      @NonNull MaterialToolbar toolbar, @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.connectionErrorView = connectionErrorView;
    this.corporateLoadingView = corporateLoadingView;
    this.popUpMenuView = popUpMenuView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.divider = divider;
    this.toolbar = toolbar;
    this.selectAll = selectAll;
  }

  /**
   * Returns the root given to bind, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxHomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind always receives the inflated
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.inboxHome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just searched, so the
    // exception after the block names the first missing view.
    missingId: {
      id = MenuItemIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = MenuItemIds.inboxHomeCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = MenuItemIds.connectionErrorView;
      ConnectionErrorView connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }

      id = MenuItemIds.corporateLoadingView;
      CorporateLoadingView corporateLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (corporateLoadingView == null) {
        break missingId;
      }

      id = MenuItemIds.popUpMenuView;
      PopUpMenuView popUpMenuView = ViewBindings.findChildViewById(rootView, id);
      if (popUpMenuView == null) {
        break missingId;
      }

      id = MenuItemIds.inboxHomeRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Bound from the generic textView ID, separate from the selectAllView text view looked up
      // later.
      id = MenuItemIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = MenuItemIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = MenuItemIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = MenuItemIds.selectAllView;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout. Any other root class fails this cast with
      // ClassCastException instead of producing the missing-view message.
      return new InboxHomeBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          connectionErrorView, corporateLoadingView, popUpMenuView, recyclerView, textView, divider,
          toolbar, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
