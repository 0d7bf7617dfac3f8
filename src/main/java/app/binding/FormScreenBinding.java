/*
 * Wraps the form screen layout, whose root is a CoordinatorLayout, with typed references to its
 * app bar, toolbar, scroll view, three form inputs, loading view and save button. inflate builds
 * the layout and hands the root to bind. bind looks up each view by id and either returns a
 * complete binding or throws naming the first id it could not find. The constructor only stores
 * references, so callers that build it directly must pass views from one hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.gesture.R;
import net.wellavik.planner.ui.views.forminput.FormInputView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FormInputView firstInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CorporateLoadingView loadingView;

  @NonNull
  public final FormInputView secondInput;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FormInputView thirdInput;

  public FormScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FormInputView firstInput, @NonNull NestedScrollView scrollView,
      @NonNull CorporateLoadingView loadingView, @NonNull FormInputView secondInput,
      @NonNull MaterialButton saveButton, @NonNull MaterialToolbar toolbar,
      @NonNull FormInputView thirdInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstInput = firstInput;
    this.scrollView = scrollView;
    this.loadingView = loadingView;
    this.secondInput = secondInput;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards still gives the root
    // parent layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the exception below, so the constructor is
    // reached only when all eight views were found.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.firstInput;
      FormInputView firstInput = (FormInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CorporateLoadingView loadingView = (CorporateLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.secondInput;
      FormInputView secondInput = (FormInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      FormInputView thirdInput = (FormInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FormScreenBinding((CoordinatorLayout) rootView, appBar, firstInput, scrollView,
          loadingView, secondInput, saveButton, toolbar, thirdInput);
    }
    // Turns the numeric id into its resource name so that the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
