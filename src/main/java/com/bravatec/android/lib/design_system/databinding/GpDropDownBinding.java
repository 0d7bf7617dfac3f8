/*
 * Binds the gp_drop_down layout and exposes a LinearLayout root plus eight children: a box, the
 * value text, a right icon, top and bottom labels, a bottom container, an error container and the
 * error text. Inflation creates a fresh root and hands it to bind. bind resolves the children in a
 * fixed order and throws naming the first missing id, so any binding that is returned has every
 * field set.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpDropDownBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot hands callers LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView topLabel;

  /**
   * Declared as AppCompatTextView rather than TextView, so callers get the AppCompat subclass API
   * directly.
   */
  @NonNull
  public final AppCompatTextView value;

  private GpDropDownBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomContainer,
      @NonNull TextView bottomLabel, @NonNull ConstraintLayout box, @NonNull TextView error,
      @NonNull LinearLayout errorContainer, @NonNull ImageView rightIcon, @NonNull TextView topLabel,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomLabel = bottomLabel;
    this.box = box;
    this.error = error;
    this.errorContainer = errorContainer;
    this.rightIcon = rightIcon;
    this.topLabel = topLabel;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into layout
    // params. Callers that need them should use the three-argument overload with the target
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView below, which throws if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.gp_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpDropDownBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block leaves id set to the lookup that failed. For example, if
    // bottomContainer, bottomLabel and box resolve but error does not, the message names
    // R.id.error and the later children are never looked up.
    missingId: {
      id = R.id.bottomContainer;
      FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      TextView bottomLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.box;
      ConstraintLayout box = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.value;
      // value must be an AppCompatTextView in the layout; another type here throws
      // ClassCastException, not the missing-view error.
      AppCompatTextView value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The root cast needs a
      // LinearLayout.
      return new GpDropDownBinding((LinearLayout) rootView, bottomContainer, bottomLabel, box, error,
          errorContainer, rightIcon, topLabel, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
