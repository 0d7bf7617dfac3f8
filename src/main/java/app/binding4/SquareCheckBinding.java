/*
 * Binds a LinearLayout row built around a SquareCheckView, together with an inner container, a
 * card, a label, a caption, an inner row and two dividers. bind looks up the eight children by id
 * in a fixed order and builds the holder only when every one is found. Otherwise the first missing
 * id is turned into its resource name and thrown in a NullPointerException.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ViewIds;
import net.wellavik.planner.ui.views.check.SquareCheckView;

public final class SquareCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * container is a child LinearLayout found under ViewIds.checkContainer, not the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SquareCheckView check;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView label;

  /**
   * row uses the shared ViewIds.row constant, which ConstraintTextBinding looks up as a plain
   * View; here the found view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View relatedDivider;

  public SquareCheckBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SquareCheckView check, @NonNull MaterialCardView card, @NonNull TextView label,
      @NonNull LinearLayout row, @NonNull TextView caption, @NonNull View topDivider,
      @NonNull View relatedDivider) {
    this.rootView = rootView;
    this.container = container;
    this.check = check;
    this.card = card;
    this.label = label;
    this.row = row;
    this.caption = caption;
    this.topDivider = topDivider;
    this.relatedDivider = relatedDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareCheckBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Each break exits with id left at the lookup that failed; a missing caption, for instance,
    // reports ViewIds.checkCaption and never checks the two dividers.
    missingId: {
      id = ViewIds.checkContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.check;
      SquareCheckView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.checkCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.checkLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.checkCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.relatedDivider;
      View relatedDivider = ViewBindings.findChildViewById(rootView, id);
      if (relatedDivider == null) {
        break missingId;
      }

      // Reached only when all eight children exist; the cast then requires the root itself to be a
      // LinearLayout.
      return new SquareCheckBinding((LinearLayout) rootView, container, check, card, label, row,
          caption, topDivider, relatedDivider);
    }
    // getResourceName converts the failing id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
