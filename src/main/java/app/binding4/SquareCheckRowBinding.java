/*
 * Wraps an existing row whose ConstraintLayout root holds a SquareCheckView, a Guideline and a
 * title text, resolving them by id in bind and failing on the first absent one; callers inflate
 * the row themselves and pass its root.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.ui.views.check.SquareCheckView;

import app.resources3.ResourceIdsD;

public final class SquareCheckRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SquareCheckView checkView;

  /**
   * Looked up under ResourceIdsD.squareCheckRowGuideline; bind treats it as required just like the
   * visible views, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  public SquareCheckRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareCheckView checkView, @NonNull Guideline guideline,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.guideline = guideline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareCheckRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsD.checkView;
      SquareCheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = ResourceIdsD.squareCheckRowGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Reached only when checkView and the guideline exist; with ResourceIdsD.checkTitleText
      // absent, the exception names that id.
      id = ResourceIdsD.checkTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; otherwise ClassCastException is thrown after
      // all three lookups have succeeded.
      return new SquareCheckRowBinding((ConstraintLayout) rootView, checkView, guideline,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
