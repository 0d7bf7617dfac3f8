/*
 * Wraps a CoordinatorLayout screen holding an app bar and toolbar, a dropdown, three GPEditText
 * inputs, a title, a loading view and a connection error view, each exposed as a final field.
 * inflate creates the layout from LayoutIds.dropDownForm, optionally adds it to a parent, then
 * passes it to bind. bind resolves the eleven children by id in a fixed order and constructs the
 * holder only once all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class DropDownFormBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The field named layout is filled from ViewIds.content, not from an id matching its own name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final GPDropDown dropDown;

  @NonNull
  public final ConnectionErrorView connectionError;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GPEditText input;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final GPEditText inputSecond;

  @NonNull
  public final GPEditText inputThird;

  public DropDownFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout layout, @NonNull GPDropDown dropDown,
      @NonNull ConnectionErrorView connectionError, @NonNull CorporateLoadingView loading,
      @NonNull TextView title, @NonNull LinearLayout container, @NonNull GPEditText input,
      @NonNull MaterialToolbar toolbar, @NonNull GPEditText inputSecond,
      @NonNull GPEditText inputThird) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layout = layout;
    this.dropDown = dropDown;
    this.connectionError = connectionError;
    this.loading = loading;
    this.title = title;
    this.container = container;
    this.input = input;
    this.toolbar = toolbar;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated root rather than
    // the parent, which bind needs so it can cast that root to CoordinatorLayout; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.dropDownForm, parent, false);
    // Attaching happens before bind, so a bind failure still leaves the new view added to the
    // parent; with attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownFormBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Every break exits this block with id holding the lookup that just failed, skipping the
    // return; for instance, a missing toolbar leaves id at ViewIds.toolbar, and its resource name
    // goes into the message below.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.dropDown;
      GPDropDown dropDown = ViewBindings.findChildViewById(rootView, id);
      if (dropDown == null) {
        break missingId;
      }

      id = ViewIds.errorView;
      ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = ViewIds.loadingIndicator;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.formContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.firstInput;
      GPEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      GPEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = ViewIds.thirdInput;
      GPEditText inputThird = ViewBindings.findChildViewById(rootView, id);
      if (inputThird == null) {
        break missingId;
      }

      // The root cast is reached only after all eleven lookups succeed, so a root of another type
      // surfaces here as a ClassCastException rather than as a missing-view error.
      return new DropDownFormBinding((CoordinatorLayout) rootView, appBar, layout, dropDown,
          connectionError, loading, title, container, input, toolbar, inputSecond, inputThird);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; only
    // the first missing child is ever reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
