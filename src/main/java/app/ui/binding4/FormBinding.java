/*
 * Inflates a password-change form layout, or wraps one already inflated, and exposes its eight
 * child views through final fields. inflate builds the view tree and passes it to bind. bind looks
 * up every child, then checks them together and throws if any is absent. The private constructor
 * leaves these static methods as the only entry points, and getRoot hands back the view bind
 * received.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;

/** ViewBinding class for the change password form: toolbar, the new password twice, its hint, loading and error. */
public final class FormBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final ConnectionErrorView connectionError;

  /**
   * Typed only as View, so the layout may use any view class under R.id.clLoading.
   */
  @NonNull public final View clLoading;

  @NonNull public final View changePasswordLayout;

  @NonNull public final GPEditText firstInput;

  @NonNull public final GPEditText secondInput;

  /**
   * Filled from R.id.label. Its view must be a TextView or a subclass for the assignment in bind
   * to succeed.
   */
  @NonNull public final TextView label;

  private FormBinding(@NonNull View root, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull ConnectionErrorView connectionError, @NonNull View clLoading, @NonNull View changePasswordLayout,
      @NonNull GPEditText firstInput, @NonNull GPEditText secondInput, @NonNull TextView label) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.clLoading = clLoading;
    this.changePasswordLayout = changePasswordLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached during inflation. Attachment, if requested, comes from the
    // explicit addView call, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.change_password_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, R.id.connectionError);
    View clLoading = ViewBindings.findChildViewById(rootView, R.id.clLoading);
    View changePasswordLayout = ViewBindings.findChildViewById(rootView, R.id.changePasswordLayout);
    GPEditText firstInput = ViewBindings.findChildViewById(rootView, R.id.firstInput);
    GPEditText secondInput = ViewBindings.findChildViewById(rootView, R.id.secondInput);
    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
    // Eight nulls are tested in one expression after every lookup has run. The thrown message
    // mentions only the layout name, so a failure does not reveal which id was absent.
    if (appBar == null || toolbar == null || connectionError == null || clLoading == null
        || changePasswordLayout == null || firstInput == null || secondInput == null || label == null) {
      throw new NullPointerException("Missing required view in change_password_form");
    }
    return new FormBinding(rootView, appBar, toolbar, connectionError, clLoading, changePasswordLayout,
        firstInput, secondInput, label);
  }
}
