/*
 * Inflates a deactivation form layout or binds an existing one, holding typed references to its
 * eight child views plus the root. inflate always delegates to bind, and bind either returns a
 * binding with every field non-null or throws. Because the constructor is private, these two
 * static methods are the only ways to obtain an instance.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;

/** ViewBinding class for the account deactivation form: toolbar, reason and password, the button, loading and error. */
public final class ExtendedFormBinding implements ViewBinding {
  /**
   * This is the view passed to bind, kept as a plain View with no cast, so any root type is
   * accepted.
   */
  @NonNull public final View root;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final ConnectionErrorView connectionError;

  @NonNull public final View loading;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final GPEditText firstInput;

  @NonNull public final GPEditText secondInput;

  /**
   * Looked up under R.id.deactivateButton, not an id matching this field's name.
   */
  @NonNull public final GPButton button;

  private ExtendedFormBinding(@NonNull View root, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull ConnectionErrorView connectionError, @NonNull View loading, @NonNull NestedScrollView scrollView,
      @NonNull GPEditText firstInput, @NonNull GPEditText secondInput, @NonNull GPButton button) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.loading = loading;
    this.scrollView = scrollView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ExtendedFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself, while parent still informs
    // layout parameters. The manual addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.deactivate_account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedFormBinding bind(@NonNull View rootView) {
    // All eight lookups run unconditionally before any check, so a missing view is detected only
    // after the whole set has been searched.
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, R.id.connectionError);
    View loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    GPEditText firstInput = ViewBindings.findChildViewById(rootView, R.id.firstInput);
    GPEditText secondInput = ViewBindings.findChildViewById(rootView, R.id.secondInput);
    GPButton button = ViewBindings.findChildViewById(rootView, R.id.deactivateButton);
    // One combined null test guards the constructor. The message names the layout, not which of
    // the eight ids failed, so finding the missing view means checking each id against the layout.
    if (appBar == null || toolbar == null || connectionError == null || loading == null || scrollView == null
        || firstInput == null || secondInput == null || button == null) {
      throw new NullPointerException("Missing required view in deactivate_account_form");
    }
    return new ExtendedFormBinding(rootView, appBar, toolbar, connectionError, loading, scrollView,
        firstInput, secondInput, button);
  }
}
