/*
 * Holds the views of a CoordinatorLayout search screen: app bar and toolbar, a search input row, a
 * horizontally scrolling chip group, a list inside a nested scroll view, loading and connection
 * error views, plus a nested GuidelineButtonBinding. inflate creates the layout from
 * LayoutIds.searchChips without attaching, optionally adds it to the parent, and hands it to bind.
 * bind resolves fourteen children by id in a fixed order, binding the guideline button subtree
 * along the way. It throws a NullPointerException naming the first missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class SearchChipsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConnectionErrorView connectionError;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final CorporateLoadingView loading;

  /**
   * The scroll field comes from ViewIds.content, the same id constant DropDownFormBinding binds as
   * a ConstraintLayout, so the expected type depends on which layout is being bound.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * search is not a plain view but a GuidelineButtonBinding built from the child found under
   * ViewIds.guidelineButton, so callers reach its views through that binding.
   */
  @NonNull
  public final GuidelineButtonBinding search;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  public SearchChipsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConnectionErrorView connectionError, @NonNull ChipGroup chips,
      @NonNull CorporateLoadingView loading, @NonNull NestedScrollView scroll,
      @NonNull GuidelineButtonBinding search, @NonNull AppCompatEditText input,
      @NonNull RelativeLayout rowLayout, @NonNull LinearLayout container,
      @NonNull RecyclerView list, @NonNull HorizontalScrollView chipScroll,
      @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectionError = connectionError;
    this.chips = chips;
    this.loading = loading;
    this.scroll = scroll;
    this.search = search;
    this.input = input;
    this.rowLayout = rowLayout;
    this.container = container;
    this.list = list;
    this.chipScroll = chipScroll;
    this.toolbar = toolbar;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchChipsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated CoordinatorLayout rather than the
    // parent; the parent only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.searchChips, parent, false);
    // When attachToParent is true the view is added before bind runs, so it stays in the parent
    // even if bind throws, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchChipsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // A break leaves this block with id still set to the failed lookup and skips the return; for
    // example, a missing list leaves id at ViewIds.recyclerView, which the message below then
    // names.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.connectionErrorView;
      ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = ViewIds.chipGroup;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.content;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.guidelineButton;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining eight
      // lookups, and is discarded if any of them fails.
      GuidelineButtonBinding binding_search = GuidelineButtonBinding.bind(search);

      id = ViewIds.searchInput;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.searchRow;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a wrong root type shows up
      // as a ClassCastException, not as a missing-view error.
      return new SearchChipsBinding((CoordinatorLayout) rootView, appBar, connectionError, chips,
          loading, scroll, binding_search, input, rowLayout, container, list, chipScroll, toolbar,
          title, divider);
    }
    // Only the first missing child is named, with its id converted to the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
