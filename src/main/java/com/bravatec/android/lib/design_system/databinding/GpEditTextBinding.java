/*
 * Gives typed access to the views of the gp_edit_text layout, each found once by id. Both inflate
 * overloads end in bind. bind looks up the seven children in turn and throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the LinearLayout that
 * the layout inflates to.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.gp_edit_text: the labelled input box of GPEditText.
 */
public final class GpEditTextBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout with a different root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView topLabel;

  /**
   * Private: instances come only from bind, after every child view has been found.
   */
  private GpEditTextBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout box, @NonNull TextView bottomLabel, @NonNull TextView error, @NonNull LinearLayout errorContainer, @NonNull EditText input, @NonNull ImageView rightIcon, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.box = box;
    this.bottomLabel = bottomLabel;
    this.error = error;
    this.errorContainer = errorContainer;
    this.input = input;
    this.rightIcon = rightIcon;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflated root itself is returned, not parent. parent
    // still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.gp_edit_text, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpEditTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.box;
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      return new GpEditTextBinding((LinearLayout) rootView, box, bottomLabel, error, errorContainer, input, rightIcon, topLabel);
    }
    // Reached only through a break, and each break follows an assignment to id. getResourceName
    // turns that id into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
