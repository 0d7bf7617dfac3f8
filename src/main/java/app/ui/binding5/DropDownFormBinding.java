/*
 * Binds the drop-down form layout: a `FrameLayout` root holding twenty required child views, among
 * them three buttons, three edit texts, two check boxes, two drop-downs, image parts and several
 * containers. `inflate` builds the tree from `Layouts.dropDownForm` and may add it to a parent
 * before handing the root to `bind`. `bind` finds each child by id in the same order as the
 * fields. It then either passes all of them to the constructor or stops at the first missing one
 * and throws with its resource name. The fields are final, so a binding keeps pointing at the same
 * view objects for its whole life.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class DropDownFormBinding implements ViewBinding {
  /**
   * Root of the tree and what `getRoot` returns. `findChildViewById` never matches the root
   * itself, because it searches only the root's children and their descendants.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPButton primaryButton;

  @NonNull
  public final GPEditText formEditText;

  /**
   * A `FrameLayout` inside the tree, distinct from `rootView` although both share a type; it is
   * found by `Ids.formContainer`, not by position.
   */
  @NonNull
  public final FrameLayout formContainer;

  @NonNull
  public final GPCheckBox firstCheckBox;

  @NonNull
  public final TextView firstCheckBoxText;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Typed as plain `View`, so whatever view carries `Ids.separator` can be bound without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final GPEditText extraEditText;

  @NonNull
  public final GPCheckBox secondCheckBox;

  @NonNull
  public final ConstraintLayout secondCheckBoxLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final GPEditText secondaryEditText;

  @NonNull
  public final GPButton secondaryButton;

  @NonNull
  public final GPButton tertiaryButton;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final GPDropDown firstDropDown;

  @NonNull
  public final GPDropDown secondDropDown;

  /**
   * Takes the root plus twenty views in field order and stores them as given. Many parameters
   * share a type, so a swapped pair of same-typed arguments would still compile; keep this order
   * aligned with the return statement in `bind`.
   */
  public DropDownFormBinding(@NonNull FrameLayout rootView, @NonNull GPButton primaryButton,
      @NonNull GPEditText formEditText, @NonNull FrameLayout formContainer,
      @NonNull GPCheckBox firstCheckBox, @NonNull TextView firstCheckBoxText,
      @NonNull LinearLayout detailsLayout, @NonNull View separator,
      @NonNull GPEditText extraEditText, @NonNull GPCheckBox secondCheckBox,
      @NonNull ConstraintLayout secondCheckBoxLayout, @NonNull LinearLayout fieldsLayout,
      @NonNull GPEditText secondaryEditText, @NonNull GPButton secondaryButton,
      @NonNull GPButton tertiaryButton, @NonNull ShapeableImageView imageView,
      @NonNull LinearLayout imageLayout, @NonNull TextView imageCaption,
      @NonNull TextView titleText, @NonNull GPDropDown firstDropDown,
      @NonNull GPDropDown secondDropDown) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.formEditText = formEditText;
    this.formContainer = formContainer;
    this.firstCheckBox = firstCheckBox;
    this.firstCheckBoxText = firstCheckBoxText;
    this.detailsLayout = detailsLayout;
    this.separator = separator;
    this.extraEditText = extraEditText;
    this.secondCheckBox = secondCheckBox;
    this.secondCheckBoxLayout = secondCheckBoxLayout;
    this.fieldsLayout = fieldsLayout;
    this.secondaryEditText = secondaryEditText;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.imageView = imageView;
    this.imageLayout = imageLayout;
    this.imageCaption = imageCaption;
    this.titleText = titleText;
    this.firstDropDown = firstDropDown;
    this.secondDropDown = secondDropDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only contributes layout params. The root is added
    // afterwards when attachToParent is true, a path that needs a non-null parent or `addView`
    // throws `NullPointerException`.
    View root = inflater.inflate(Layouts.dropDownForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownFormBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block straight past the return, leaving `id` at the
    // resource being searched. For example, a layout lacking only `secondDropDown` passes nineteen
    // checks, and the message then names `secondDropDown`'s id.
    missingId: {
      id = Ids.primaryButton;
      // `findChildViewById` is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but another class throws `ClassCastException` here instead
      // of yielding null.
      GPButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Ids.formEditText;
      GPEditText formEditText = ViewBindings.findChildViewById(rootView, id);
      if (formEditText == null) {
        break missingId;
      }

      id = Ids.formContainer;
      FrameLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = Ids.firstCheckBox;
      GPCheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = Ids.firstCheckBoxText;
      TextView firstCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBoxText == null) {
        break missingId;
      }

      id = Ids.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = Ids.separator;
      // Because any `View` is accepted, this step fails only when no descendant has the id.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.extraEditText;
      GPEditText extraEditText = ViewBindings.findChildViewById(rootView, id);
      if (extraEditText == null) {
        break missingId;
      }

      id = Ids.secondCheckBox;
      GPCheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = Ids.secondCheckBoxLayout;
      ConstraintLayout secondCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBoxLayout == null) {
        break missingId;
      }

      id = Ids.fieldsLayout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = Ids.secondaryEditText;
      GPEditText secondaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEditText == null) {
        break missingId;
      }

      id = Ids.secondaryButton;
      GPButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = Ids.tertiaryButton;
      GPButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = Ids.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = Ids.imageCaption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.firstDropDown;
      GPDropDown firstDropDown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropDown == null) {
        break missingId;
      }

      id = Ids.secondDropDown;
      GPDropDown secondDropDown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropDown == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. The cast assumes the inflated root
      // is a `FrameLayout` and throws `ClassCastException` otherwise.
      return new DropDownFormBinding((FrameLayout) rootView, primaryButton, formEditText, formContainer, firstCheckBox, firstCheckBoxText, detailsLayout, separator, extraEditText, secondCheckBox, secondCheckBoxLayout, fieldsLayout, secondaryEditText, secondaryButton, tertiaryButton, imageView, imageLayout, imageCaption, titleText, firstDropDown, secondDropDown);
    }
    // Turns the numeric id into its full package:type/entry name for the message; an id these
    // resources do not know would make `getResourceName` throw `Resources.NotFoundException`
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
