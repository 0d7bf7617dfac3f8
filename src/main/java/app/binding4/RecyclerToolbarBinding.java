/*
 * Binds a list screen in a CoordinatorLayout that holds an app bar, toolbar and RecyclerView
 * together with both a ConnectionErrorView and a loading view. inflate builds it from
 * ResourceIdsE.recyclerToolbar, and bind resolves the five children in a fixed order and throws on
 * the first absent one.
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

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final CorporateLoadingView loadingView;

  /**
   * Looked up under ResourceIdsD.recyclerToolbarListView, while LoadingListBinding uses
   * ResourceIdsD.loadingListView; both share the ResourceIdsD.appBar, loadingView and toolbar ids.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order matches the lookup order in bind and the positional call there; each parameter
   * has a distinct type, so a swapped argument would not compile.
   */
  public RecyclerToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView errorView, @NonNull CorporateLoadingView loadingView,
      @NonNull RecyclerView listView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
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
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when asked, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(ResourceIdsE.recyclerToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsD.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The error view is checked before the loading view; if both are absent the exception names
      // ResourceIdsD.errorView.
      id = ResourceIdsD.errorView;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIdsD.loadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIdsD.recyclerToolbarListView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIdsD.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast then requires the root to be a
      // CoordinatorLayout.
      return new RecyclerToolbarBinding((CoordinatorLayout) rootView, appBar, errorView,
          loadingView, listView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
