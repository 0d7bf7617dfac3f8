/*
 * Binds a layout whose root is a ConstraintLayout holding a MaterialAutoCompleteTextView and a
 * ProgressBar, and exposes them as final fields. bind looks up each child by id in a fixed order,
 * and at the first one not found it throws a NullPointerException naming that id.
 */
package app.binding4;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import resources.ResourceIds;

public final class AutoCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ProgressBar progressBar;

  public AutoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCompleteTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed, so the code after the block can report it.
    missingId: {
      id = ResourceIds.auto_complete_text_view;
      MaterialAutoCompleteTextView autoCompleteTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new AutoCompleteBinding((ConstraintLayout) rootView, autoCompleteTextView,
          progressBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
