/*
 * Binds an already inflated error screen whose root must be a ConstraintLayout and exposes eight
 * child views as final fields. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind. bind looks up each child by id in a fixed order. It either
 * builds the binding or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import checklist.R;

/** ViewBinding with error view and loading view. */
public final class ErrorScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Parameters follow bind's lookup order, not field order. message and title are both TextViews,
   * so swapping them positionally still compiles and binds the wrong field.
   */
  public ErrorScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull ConnectionErrorView errorView, @NonNull CorporateLoadingView loading,
      @NonNull ImageView startImage, @NonNull ImageView endImage,
      @NonNull LinearLayout contentContainer, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.endImage = endImage;
    this.startImage = startImage;
    this.contentContainer = contentContainer;
    this.loading = loading;
    this.title = title;
    this.message = message;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it still holds the id that was not
    // found. The throw below reads it.
    int id;
    // The labeled block is a shared exit: every null check breaks to the single throw instead of
    // repeating it.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the root's children and returns null when none has the id. A
      // view with the id but a different type throws ClassCastException at this assignment.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.error_view;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.start_image;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.end_image;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The root cast then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ErrorScreenBinding((ConstraintLayout) rootView, actionButton, errorView, loading,
          startImage, endImage, contentContainer, message, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view in readable form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
