/*
 * Binds the gp_button layout and exposes its container, counter, two icons, loading spinner and
 * text as typed fields. Both inflate overloads inflate a fresh root and pass it to bind. bind
 * checks six children in order and either returns a binding or throws naming the first absent id.
 * The binding only holds references; showing or hiding the icons, counter or spinner is left to
 * its callers.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView buttonCounter;

  @NonNull
  public final ImageView buttonLeftIcon;

  @NonNull
  public final ProgressBar buttonLoading;

  @NonNull
  public final ImageView buttonRightIcon;

  @NonNull
  public final TextView buttonText;

  private GpButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView buttonCounter,
      @NonNull ImageView buttonLeftIcon, @NonNull ProgressBar buttonLoading,
      @NonNull ImageView buttonRightIcon, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonCounter = buttonCounter;
    this.buttonLeftIcon = buttonLeftIcon;
    this.buttonLoading = buttonLoading;
    this.buttonRightIcon = buttonRightIcon;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML are not turned into layout
   * params, and the root stays detached.
   */
  @NonNull
  public static GpButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gp_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure path. A break skips the constructor
    // and falls through to the code that turns the current id into a resource name.
    missingId: {
      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonCounter;
      TextView buttonCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCounter == null) {
        break missingId;
      }

      id = R.id.buttonLeftIcon;
      ImageView buttonLeftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonLeftIcon == null) {
        break missingId;
      }

      id = R.id.buttonLoading;
      ProgressBar buttonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (buttonLoading == null) {
        break missingId;
      }

      id = R.id.buttonRightIcon;
      ImageView buttonRightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRightIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when all six children exist.
      return new GpButtonBinding((ConstraintLayout) rootView, buttonContainer, buttonCounter,
          buttonLeftIcon, buttonLoading, buttonRightIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
