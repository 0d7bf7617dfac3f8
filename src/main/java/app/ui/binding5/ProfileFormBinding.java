/*
 * Binds the profile form layout: a `FrameLayout` root with nineteen required child views,
 * including three buttons, two edit texts, two check boxes with their containers, a constraint
 * barrier, image parts and two text lines. `inflate` builds the tree from `Layouts.profileForm`,
 * adds it to a parent only on request, then calls `bind`. `bind` resolves the children one by one
 * in field order. It constructs the binding only when all are present; otherwise it throws with
 * the first missing id. Every reference is final and set once by the constructor.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class ProfileFormBinding implements ViewBinding {
  /**
   * Root returned by `getRoot`; it is the object passed to `bind`, and the child search starts
   * beneath it, so its own id is never matched.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPButton primaryButton;

  @NonNull
  public final GPEditText formEditText;

  @NonNull
  public final FrameLayout formContainer;

  @NonNull
  public final GPCheckBox firstCheckBox;

  /**
   * A `ConstraintLayout` container looked up separately from `firstCheckBox`, so both must exist
   * in the tree for binding to succeed.
   */
  @NonNull
  public final ConstraintLayout firstCheckBoxLayout;

  @NonNull
  public final TextView firstCheckBoxText;

  @NonNull
  public final View separator;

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

  /**
   * A `Barrier` is a view in the tree like any other, so it is found and required by id even
   * though it draws nothing itself.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the root and nineteen views exactly as given, with no null check. Several parameters
   * share types, so this order must stay matched to the `new` expression at the end of `bind`.
   */
  public ProfileFormBinding(@NonNull FrameLayout rootView, @NonNull GPButton primaryButton,
      @NonNull GPEditText formEditText, @NonNull FrameLayout formContainer,
      @NonNull GPCheckBox firstCheckBox, @NonNull ConstraintLayout firstCheckBoxLayout,
      @NonNull TextView firstCheckBoxText, @NonNull View separator, @NonNull GPCheckBox secondCheckBox,
      @NonNull ConstraintLayout secondCheckBoxLayout, @NonNull LinearLayout fieldsLayout,
      @NonNull GPEditText secondaryEditText, @NonNull GPButton secondaryButton,
      @NonNull GPButton tertiaryButton, @NonNull Barrier contentBarrier,
      @NonNull ShapeableImageView imageView, @NonNull LinearLayout imageLayout,
      @NonNull TextView imageCaption, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.formEditText = formEditText;
    this.formContainer = formContainer;
    this.firstCheckBox = firstCheckBox;
    this.firstCheckBoxLayout = firstCheckBoxLayout;
    this.firstCheckBoxText = firstCheckBoxText;
    this.separator = separator;
    this.secondCheckBox = secondCheckBox;
    this.secondCheckBoxLayout = secondCheckBoxLayout;
    this.fieldsLayout = fieldsLayout;
    this.secondaryEditText = secondaryEditText;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.contentBarrier = contentBarrier;
    this.imageView = imageView;
    this.imageLayout = imageLayout;
    this.imageCaption = imageCaption;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens afterwards and
    // only if attachToParent is true, when a null parent makes `addView` throw
    // `NullPointerException`.
    View root = inflater.inflate(Layouts.profileForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each null result breaks out of this labelled block, skipping construction, and the throw
    // below reads `id` as the culprit. If `contentBarrier` and `titleText` were both absent, the
    // check for `contentBarrier` runs first, so only it would be reported.
    missingId: {
      id = Ids.primaryButton;
      // The generic lookup casts its result to the variable's type here, so a view with the right
      // id but a different class throws `ClassCastException` rather than being treated as missing.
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

      id = Ids.firstCheckBoxLayout;
      ConstraintLayout firstCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBoxLayout == null) {
        break missingId;
      }

      id = Ids.firstCheckBoxText;
      TextView firstCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBoxText == null) {
        break missingId;
      }

      id = Ids.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      id = Ids.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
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

      // Reached only when all nineteen lookups returned non-null. The `FrameLayout` cast fails
      // with `ClassCastException` if the inflated root has another type.
      return new ProfileFormBinding((FrameLayout) rootView, primaryButton, formEditText, formContainer, firstCheckBox, firstCheckBoxLayout, firstCheckBoxText, separator, secondCheckBox, secondCheckBoxLayout, fieldsLayout, secondaryEditText, secondaryButton, tertiaryButton, contentBarrier, imageView, imageLayout, imageCaption, subtitleText, titleText);
    }
    // The numeric id is converted to its resource name so the message identifies the view;
    // `getResourceName` throws `Resources.NotFoundException` for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
