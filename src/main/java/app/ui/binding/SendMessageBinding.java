/*
 * Holds typed references to the send-message layout: a CoordinatorLayout root with an app bar, a
 * toolbar, a list, a loading view and a connection error view. inflate creates the tree from
 * LayoutIds.sendMessage and passes the root to bind. bind finds the five children by ID and builds
 * the binding only when all of them exist. Otherwise it throws a NullPointerException that names
 * the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class SendMessageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConnectionErrorView connectionErrorView;

  @NonNull
  public final CorporateLoadingView corporateLoadingView;

  /**
   * Bound from the sendMessageRecyclerView ID, distinct from the list IDs used by the other inbox
   * layouts.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public SendMessageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView connectionErrorView,
      @NonNull CorporateLoadingView corporateLoadingView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectionErrorView = connectionErrorView;
    this.corporateLoadingView = corporateLoadingView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only after inflation, so bind gets the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sendMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block early with id still holding that lookup's ID, which the
    // exception then reports.
    missingId: {
      id = MenuItemIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = MenuItemIds.sendMessageRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = MenuItemIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout requires the layout's root to be of that class.
      return new SendMessageBinding((CoordinatorLayout) rootView, appBar, connectionErrorView,
          corporateLoadingView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
