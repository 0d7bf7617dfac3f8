/*
 * Binds the sign-up steps layout, a `ScrollView` root with two option views and a title and
 * subtitle. `inflate` builds the tree from `Layouts.signUpSteps`, optionally attaches it, then
 * calls `bind`. `bind` finds the four children in field order and throws with the first missing
 * id, so a returned binding has all references set.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.multi.onboarding.presentation.views.signupsteps.SignUpStepsMainOptionView;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class SignUpStepsBinding implements ViewBinding {
  /**
   * The `ScrollView` root returned by `getRoot`; the child lookups search only beneath it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SignUpStepsMainOptionView firstOption;

  @NonNull
  public final SignUpStepsMainOptionView secondOption;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public SignUpStepsBinding(@NonNull ScrollView rootView, @NonNull SignUpStepsMainOptionView firstOption,
      @NonNull SignUpStepsMainOptionView secondOption, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpStepsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; the view is added only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(Layouts.signUpSteps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpStepsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A null lookup jumps past the return to the throw, carrying the current id. With both options
    // absent, only `firstOption` is reported, since its lookup runs first.
    missingId: {
      id = Ids.firstOption;
      SignUpStepsMainOptionView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = Ids.secondOption;
      SignUpStepsMainOptionView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a `ScrollView`; any other root type throws
      // `ClassCastException` here.
      return new SignUpStepsBinding((ScrollView) rootView, firstOption, secondOption, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
