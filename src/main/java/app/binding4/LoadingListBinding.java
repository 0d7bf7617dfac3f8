/*
 * Binds a list screen laid out in a CoordinatorLayout with an app bar, a toolbar, a loading view
 * and a RecyclerView. inflate creates the hierarchy from ResourceIdsE.loadingList and delegates to
 * bind, which resolves the four children in order and builds the immutable binding only when all
 * of them are present.
 */
package app.binding4;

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

import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class LoadingListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CorporateLoadingView loadingView;

  /**
   * Backed by ResourceIdsD.loadingListView rather than a shared list id, so this layout's
   * RecyclerView is looked up under a name specific to it.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialToolbar toolbar;

  public LoadingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CorporateLoadingView loadingView, @NonNull RecyclerView listView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingView = loadingView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false, and attaching, which
    // needs a non-null parent, is done below.
    View root = inflater.inflate(ResourceIdsE.loadingList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsD.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIdsD.loadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIdsD.loadingListView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The search covers nested children as well as direct ones, so the toolbar need not be a
      // direct child of the root to be found.
      id = ResourceIdsD.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LoadingListBinding((CoordinatorLayout) rootView, appBar, loadingView, listView,
          toolbar);
    }
    // id holds whichever of the four lookups failed first; for example, if appBar exists but
    // loadingView does not, the message carries the name of ResourceIdsD.loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
