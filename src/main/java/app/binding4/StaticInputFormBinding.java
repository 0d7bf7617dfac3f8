/*
 * Exposes the eighteen child views of a form whose ConstraintLayout root holds seven
 * StaticInputView fields, two FormLabelView labels, two frames, two images, a divider, a GPLink, a
 * nested ConstraintLayout and two text views. Only bind is offered, so the caller provides an
 * inflated hierarchy and bind resolves each child by its ResourceIdsD id in one fixed sequence.
 * The binding is built only when every lookup succeeds; otherwise bind throws naming the first
 * absent id.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import net.wellavik.planner.ui.views.formlabel.FormLabelView;
import net.wellavik.planner.ui.views.staticinputview.StaticInputView;

import app.resources3.ResourceIdsD;

public final class StaticInputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Typed as a plain View, so a view of any class carrying ResourceIdsD.divider satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final GPLink link;

  /**
   * inputOne through inputSeven share one type, so only their ResourceIdsD ids distinguish them;
   * the numeric names carry no ordering that the code relies on.
   */
  @NonNull
  public final StaticInputView inputOne;

  @NonNull
  public final StaticInputView inputTwo;

  @NonNull
  public final StaticInputView inputThree;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FormLabelView labelOne;

  @NonNull
  public final FormLabelView labelTwo;

  @NonNull
  public final StaticInputView inputFive;

  @NonNull
  public final StaticInputView inputFour;

  @NonNull
  public final StaticInputView inputSix;

  @NonNull
  public final StaticInputView inputSeven;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes parameters in lookup order (inputFive before inputFour, labelOne and
   * labelTwo last), unlike the field order; with seven StaticInputView parameters of one type, an
   * argument swap compiles and crosses fields without any error, so the call in bind must follow
   * this list exactly.
   */
  public StaticInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameOne, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frameTwo, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull View divider, @NonNull GPLink link, @NonNull StaticInputView inputOne,
      @NonNull StaticInputView inputTwo, @NonNull StaticInputView inputThree,
      @NonNull TextView labelText, @NonNull StaticInputView inputFive,
      @NonNull StaticInputView inputFour, @NonNull StaticInputView inputSix,
      @NonNull StaticInputView inputSeven, @NonNull TextView titleText,
      @NonNull FormLabelView labelOne, @NonNull FormLabelView labelTwo) {
    this.rootView = rootView;
    this.frameOne = frameOne;
    this.contentLayout = contentLayout;
    this.frameTwo = frameTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.divider = divider;
    this.link = link;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.labelText = labelText;
    // Assignment order inside the constructor has no effect on the result; each field is set once
    // and never reassigned.
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.inputFive = inputFive;
    this.inputFour = inputFour;
    this.inputSix = inputSix;
    this.inputSeven = inputSeven;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsD.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      // contentLayout is read from ResourceIdsD.inputContentLayout, so the field name does not
      // mirror its id.
      id = ResourceIdsD.inputContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIdsD.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ResourceIdsD.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIdsD.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIdsD.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIdsD.link;
      GPLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = ResourceIdsD.inputOne;
      StaticInputView inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = ResourceIdsD.inputTwo;
      StaticInputView inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = ResourceIdsD.inputThree;
      StaticInputView inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = ResourceIdsD.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // inputFive is resolved before inputFour; with both absent, the message names
      // ResourceIdsD.inputFive rather than the lower-numbered field.
      id = ResourceIdsD.inputFive;
      StaticInputView inputFive = ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = ResourceIdsD.inputFour;
      StaticInputView inputFour = ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = ResourceIdsD.inputSix;
      StaticInputView inputSix = ViewBindings.findChildViewById(rootView, id);
      if (inputSix == null) {
        break missingId;
      }

      id = ResourceIdsD.inputSeven;
      StaticInputView inputSeven = ViewBindings.findChildViewById(rootView, id);
      if (inputSeven == null) {
        break missingId;
      }

      // titleText and labelText are both TextView and differ only by id,
      // ResourceIdsD.inputTitleText against ResourceIdsD.labelText.
      id = ResourceIdsD.inputTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The two FormLabelView lookups come last, so they are checked only after all seven inputs
      // and both text views have been found.
      id = ResourceIdsD.labelOne;
      FormLabelView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIdsD.labelTwo;
      FormLabelView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The argument list mirrors the constructor signature position by position; the
      // ConstraintLayout cast applies to the root alone, while contentLayout is a separate
      // ConstraintLayout looked up by id.
      return new StaticInputFormBinding((ConstraintLayout) rootView, frameOne, contentLayout,
          frameTwo, imageOne, imageTwo, divider, link, inputOne, inputTwo, inputThree, labelText,
          inputFive, inputFour, inputSix, inputSeven, titleText, labelOne, labelTwo);
    }
    // id holds the last id assigned before the break, which is the failing lookup; for example, if
    // only link is absent, the message carries the resource name of ResourceIdsD.link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
