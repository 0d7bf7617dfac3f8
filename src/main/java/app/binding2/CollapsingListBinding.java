/*
 * Binds a CoordinatorLayout screen that holds an app bar, a collapsing toolbar, a toolbar, a title
 * and a RecyclerView list. inflate creates the layout from LayoutIds.collapsingList and hands it
 * to bind. bind looks up each child by id, reports the first one missing and builds the holder.
 * The container field is the root itself, cast a second time, so rootView and container are the
 * same object.
 */
package app.binding2;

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
import res.ResourceIds;

public final class CollapsingListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView title;

  public CollapsingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView list, @NonNull CoordinatorLayout container,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.list = list;
    this.container = container;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent supplies layout params without the view being
   * added, and then adds it only on request. parent may be null only when attachToParent is false,
   * because it is dereferenced otherwise.
   */
  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsingList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same bind checks as views supplied by callers.
    return bind(root);
  }

  @NonNull
  public static CollapsingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup is made here: container is the root cast to CoordinatorLayout. A root of another
      // type throws ClassCastException at this step, before the toolbar lookup.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The title field is read from the collapsingTitle id.
      id = ResourceIds.collapsingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CollapsingListBinding((CoordinatorLayout) rootView, appBar, list, container,
          toolbar, collapsingToolbar, title);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
