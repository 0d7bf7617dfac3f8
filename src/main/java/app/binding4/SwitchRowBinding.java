/*
 * Binds a LinearLayout row made of a label, a divider and a SwitchCompat toggle. bind finds the
 * three children by ID beneath the root, throws NullPointerException naming the first one missing,
 * and otherwise stores all of them through the constructor. The layout is inflated elsewhere and
 * its root passed in.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final TextView labelText;

  /**
   * Typed as a plain View, so any view type under the divider ID satisfies the lookup.
   */
  @androidx.annotation.NonNull
  public final View dividerView;

  @androidx.annotation.NonNull
  public final SwitchCompat toggleSwitch;

  @androidx.annotation.NonNull
  public final LinearLayout rootLayout;

  public SwitchRowBinding(@androidx.annotation.NonNull final LinearLayout rootLayout,
      @androidx.annotation.NonNull final TextView labelText,
      @androidx.annotation.NonNull final View dividerView,
      @androidx.annotation.NonNull final SwitchCompat toggleSwitch) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.dividerView = dividerView;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static SwitchRowBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // Checks run label, divider, switch; if the label is absent, the divider and switch are never
    // looked up and the label's ID is reported.
    missingId: {
      id = ViewIds.switchLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.switchDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new SwitchRowBinding((LinearLayout) rootView, labelText, dividerView, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
