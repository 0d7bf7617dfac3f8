/*
 * Binds the settings layout, whose `LinearLayout` root holds thirteen required views: a button, a
 * title and subtitle, and two parallel groups. Each group has an edit text, a switch, a label, a
 * description and a caption. `inflate` builds the tree from `Layouts.settingsSwitches`, optionally
 * adds it to a parent, and then relies on `bind`. `bind` resolves every child by id in field order
 * and constructs the binding only when none is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.bravatec.android.lib.design_system.views.gpswitch.GPSwitch;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class SettingsSwitchesBinding implements ViewBinding {
  /**
   * The bound root, handed back by `getRoot`; its own id is not searched, since the lookup covers
   * only descendants.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GPButton primaryButton;

  @NonNull
  public final GPEditText firstEditText;

  @NonNull
  public final GPSwitch firstSwitch;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView firstDescription;

  @NonNull
  public final TextView firstCaption;

  @NonNull
  public final GPEditText secondEditText;

  @NonNull
  public final GPSwitch secondSwitch;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView secondDescription;

  @NonNull
  public final TextView secondCaption;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the root and thirteen views in field order. The first and second groups have identical
   * parameter types, so mixing their arguments would compile; the `new` call in `bind` must keep
   * the same order.
   */
  public SettingsSwitchesBinding(@NonNull LinearLayout rootView, @NonNull GPButton primaryButton,
      @NonNull GPEditText firstEditText, @NonNull GPSwitch firstSwitch, @NonNull TextView firstLabel,
      @NonNull TextView firstDescription, @NonNull TextView firstCaption,
      @NonNull GPEditText secondEditText, @NonNull GPSwitch secondSwitch,
      @NonNull TextView secondLabel, @NonNull TextView secondDescription,
      @NonNull TextView secondCaption, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.firstEditText = firstEditText;
    this.firstSwitch = firstSwitch;
    this.firstLabel = firstLabel;
    this.firstDescription = firstDescription;
    this.firstCaption = firstCaption;
    this.secondEditText = secondEditText;
    this.secondSwitch = secondSwitch;
    this.secondLabel = secondLabel;
    this.secondDescription = secondDescription;
    this.secondCaption = secondCaption;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes layout params. The root is added by hand when
    // attachToParent is true, and then parent must be non-null or `addView` throws
    // `NullPointerException`.
    View root = inflater.inflate(Layouts.settingsSwitches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchesBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A missing view breaks to the end of this block, bypassing the return, with `id` left at that
    // view's resource. For example, when `secondSwitch` is absent, the first seven lookups
    // succeed, the eighth breaks, and the message names `secondSwitch`.
    missingId: {
      id = Ids.primaryButton;
      // The generic result is cast to the declared type at this assignment, so a same-id view of a
      // different class throws `ClassCastException` instead of counting as missing.
      GPButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Ids.firstEditText;
      GPEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = Ids.firstSwitch;
      GPSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = Ids.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = Ids.firstDescription;
      TextView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = Ids.firstCaption;
      TextView firstCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstCaption == null) {
        break missingId;
      }

      id = Ids.secondEditText;
      GPEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = Ids.secondSwitch;
      GPSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = Ids.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = Ids.secondDescription;
      TextView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = Ids.secondCaption;
      TextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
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

      // The `LinearLayout` cast holds only if the inflated root is one; otherwise
      // `ClassCastException` is thrown after all lookups succeed.
      return new SettingsSwitchesBinding((LinearLayout) rootView, primaryButton, firstEditText, firstSwitch, firstLabel, firstDescription, firstCaption, secondEditText, secondSwitch, secondLabel, secondDescription, secondCaption, subtitleText, titleText);
    }
    // Converts the id to its package:type/entry name for the message, throwing
    // `Resources.NotFoundException` if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
