/*
 * Looks up seven views under a form layout and keeps them as fields next to its LinearLayout root.
 * The constructor is private, so bind is the only way in. bind checks each ID in turn and either
 * returns a complete binding or throws, so a FormBinding never holds a null view.
 */
package planner.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import net.wellavik.launcher.R;

/**
 * Binds the online invitation's form: title, message, partner and user name fields, and the
 * event, date and location drop-downs.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GPEditText firstEditText;

  @NonNull
  public final GPEditText secondEditText;

  @NonNull
  public final GPEditText thirdEditText;

  @NonNull
  public final GPEditText fourthEditText;

  @NonNull
  public final GPDropDown eventSelector;

  @NonNull
  public final GPDropDown secondDropDown;

  @NonNull
  public final GPDropDown thirdDropDown;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull GPEditText firstEditText,
      @NonNull GPEditText secondEditText, @NonNull GPEditText thirdEditText,
      @NonNull GPEditText fourthEditText, @NonNull GPDropDown eventSelector,
      @NonNull GPDropDown secondDropDown, @NonNull GPDropDown thirdDropDown) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.eventSelector = eventSelector;
    this.secondDropDown = secondDropDown;
    this.thirdDropDown = thirdDropDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the views in field order and stops at the first one that is absent, so if the first and
   * fifth are both missing, only the first is named. The root cast runs only after every lookup
   * succeeds. A root that is not a LinearLayout therefore fails with ClassCastException, not with
   * the missing-view error.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that came back null.
    int id;
    // Breaking out of this block skips the return and lands on the throw below; the block never
    // simply ends, because its last step returns.
    missingId: {
      id = R.id.first_edit_text;
      GPEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      GPEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      GPEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      GPEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.event_selector;
      GPDropDown eventSelector = ViewBindings.findChildViewById(rootView, id);
      if (eventSelector == null) {
        break missingId;
      }

      id = R.id.second_drop_down;
      GPDropDown secondDropDown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropDown == null) {
        break missingId;
      }

      id = R.id.third_drop_down;
      GPDropDown thirdDropDown = ViewBindings.findChildViewById(rootView, id);
      if (thirdDropDown == null) {
        break missingId;
      }

      return new FormBinding((LinearLayout) rootView, firstEditText, secondEditText,
          thirdEditText, fourthEditText, eventSelector, secondDropDown, thirdDropDown);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
