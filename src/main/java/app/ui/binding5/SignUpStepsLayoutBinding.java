/*
 * Gives typed access to the sign-up steps layout's two option views and its text view. inflate
 * merges the layout into the supplied parent and binds that parent. bind resolves the three
 * children in order and throws with the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Ids;
import resources.Layouts;

import net.wellavik.planner.multi.onboarding.presentation.views.signupsteps.SignUpStepsMainOptionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the sign-up steps layout, using explicit ViewBindings.findChildViewById. */
public final class SignUpStepsLayoutBinding implements ViewBinding {
  @NonNull public final View root;

  /**
   * gettingMarried holds the view found under Ids.firstOption, and guest holds the one under
   * Ids.secondOption.
   */
  @NonNull public final SignUpStepsMainOptionView gettingMarried;

  @NonNull public final SignUpStepsMainOptionView guest;

  /**
   * Filled from the TextView under Ids.optionsTitle.
   */
  @NonNull public final TextView signUpStepsHomeLogin;

  public SignUpStepsLayoutBinding(
      @NonNull View root,
      @NonNull SignUpStepsMainOptionView firstOption,
      @NonNull SignUpStepsMainOptionView secondOption,
      @NonNull TextView titleView) {
    this.root = root;
    this.gettingMarried = firstOption;
    this.guest = secondOption;
    this.signUpStepsHomeLogin = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SignUpStepsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is the layout's target and the bound root, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.signUpStepsLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static SignUpStepsLayoutBinding bind(@NonNull View rootView) {
    // id follows each lookup. For example, if secondOption is missing, id is Ids.secondOption at
    // the throw, and Ids.optionsTitle is never searched.
    int id = Ids.firstOption;
    SignUpStepsMainOptionView firstOption = ViewBindings.findChildViewById(rootView, id);
    if (firstOption != null) {
      id = Ids.secondOption;
      SignUpStepsMainOptionView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption != null) {
        id = Ids.optionsTitle;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          return new SignUpStepsLayoutBinding(rootView, firstOption, secondOption, titleView);
        }
      }
    }
    // Reached only after a null lookup. The exception message carries the resource name of that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
