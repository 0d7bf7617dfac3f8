/*
 * Holds typed references to the views of the filters screen layout so callers need no repeated id
 * lookups. Either inflate method inflates LayoutIds.activityFilters, optionally attaches the
 * result to a parent, and hands the root to bind. bind looks up twelve required children by id in
 * a fixed order and returns a binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first id that was not found, so a layout edit that drops or
 * renames an id fails here rather than later at use.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import net.wellavik.launcher.views.custom.BackListenerEditText;

import app.res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFiltersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BackListenerEditText searchInput;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final RecyclerView suggestionsList;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout secondaryAppBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialToolbar secondaryToolbar;

  @NonNull
  public final ProgressBar progress;

  /**
   * Stores the views exactly as given, with no checks of its own; the non-null guarantee comes
   * from bind, which builds a binding only after every lookup succeeds.
   */
  public ActivityFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BackListenerEditText searchInput,
      @NonNull RecyclerView resultsList, @NonNull RecyclerView suggestionsList,
      @NonNull TabLayout tabs, @NonNull AppBarLayout appBar, @NonNull ImageView logo,
      @NonNull FrameLayout fragmentContainer, @NonNull AppBarLayout secondaryAppBar,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialToolbar secondaryToolbar,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.resultsList = resultsList;
    this.suggestionsList = suggestionsList;
    this.tabs = tabs;
    this.appBar = appBar;
    this.logo = logo;
    this.fragmentContainer = fragmentContainer;
    this.secondaryAppBar = secondaryAppBar;
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root receives no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand afterwards, so bind gets
    // the layout's own root rather than the parent; parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.activityFilters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still holding the id that was not found.
    missingId: {
      // id is reassigned before every lookup so that the error message can report the view that
      // failed; reordering these steps changes which missing id gets reported when several are
      // absent.
      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.searchInput;
      BackListenerEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ResourceIds.suggestionsList;
      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = ResourceIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.secondaryAppBar;
      AppBarLayout secondaryAppBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAppBar == null) {
        break missingId;
      }

      // The toolbar field is filled from the filtersToolbar id, not from the toolbar id used just
      // below.
      id = ResourceIds.filtersToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The plain toolbar id fills secondaryToolbar, so renaming ids in the layout must keep this
      // crossed mapping in step with the fields.
      id = ResourceIds.toolbar;
      MaterialToolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw a
      // ClassCastException even when every child was found.
      return new ActivityFiltersBinding((ConstraintLayout) rootView, container, searchInput,
          resultsList, suggestionsList, tabs, appBar, logo, fragmentContainer, secondaryAppBar,
          toolbar, secondaryToolbar, progress);
    }
    // Reached only through a break, and turns the numeric id into its resource name, for example a
    // missing logo reports the full resource name of ResourceIds.logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
