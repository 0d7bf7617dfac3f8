/*
 * Binds a ConstraintLayout section built around a floating action button, an image, a card, three
 * LinearLayout containers, two guidelines and three text views. bind looks up each of the eleven
 * children by ID beneath the root, in the order the fields are declared. It throws
 * NullPointerException naming the first absent one, and only when all are found does it build the
 * binding, whose constructor just stores every view in a final field. There is no inflate method,
 * so the caller supplies an already inflated root.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.ViewIds;

public final class FabSectionBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final FloatingActionButton actionButton;

  @androidx.annotation.NonNull
  public final ImageView imageView;

  /**
   * The guidelines are ConstraintLayout layout anchors that draw nothing, yet they are looked up
   * and required like any other child.
   */
  @androidx.annotation.NonNull
  public final Guideline startGuideline;

  /**
   * leftContainer, centerContainer and rightContainer share a type, so only their IDs tell them
   * apart; swapping IDs in the layout would bind the wrong container without any error.
   */
  @androidx.annotation.NonNull
  public final LinearLayout leftContainer;

  @androidx.annotation.NonNull
  public final LinearLayout centerContainer;

  @androidx.annotation.NonNull
  public final LinearLayout rightContainer;

  @androidx.annotation.NonNull
  public final MaterialCardView cardView;

  @androidx.annotation.NonNull
  public final Guideline endGuideline;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final TextView captionText;

  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  public FabSectionBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout,
      @androidx.annotation.NonNull final FloatingActionButton actionButton,
      @androidx.annotation.NonNull final ImageView imageView,
      @androidx.annotation.NonNull final Guideline startGuideline,
      @androidx.annotation.NonNull final LinearLayout leftContainer,
      @androidx.annotation.NonNull final LinearLayout centerContainer,
      @androidx.annotation.NonNull final LinearLayout rightContainer,
      @androidx.annotation.NonNull final MaterialCardView cardView,
      @androidx.annotation.NonNull final Guideline endGuideline,
      @androidx.annotation.NonNull final TextView titleText,
      @androidx.annotation.NonNull final TextView subtitleText,
      @androidx.annotation.NonNull final TextView captionText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.startGuideline = startGuideline;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.cardView = cardView;
    this.endGuideline = endGuideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static FabSectionBinding bind(@androidx.annotation.NonNull final View rootView) {
    // id tracks the lookup in progress, and the break in each null check jumps past the return to
    // the error path, so id then holds the missing view's ID. Example: if startGuideline is
    // absent, the first two lookups succeed, the third breaks, and the message names the start
    // guideline's ID.
    int id;
    missingId: {
      id = ViewIds.floatingButton;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.sectionImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.leftContainer;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = ViewIds.centerContainer;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = ViewIds.rightContainer;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = ViewIds.card;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.sectionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.sectionSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.sectionCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root has
      // another type, even after all eleven lookups succeed.
      return new FabSectionBinding((ConstraintLayout) rootView, actionButton, imageView,
          startGuideline, leftContainer, centerContainer, rightContainer, cardView, endGuideline,
          titleText, subtitleText, captionText);
    }
    // getResourceName renders the ID as package:type/entry, so the message names the layout entry
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
