/*
 * Holds direct references to the views of a rating card whose root is a BetterViewAnimator:
 * fourteen distinct views in fifteen fields, using view binding with no data variables. bind
 * resolves thirteen required children by id in a fixed order and then casts the root. The first
 * child that is not found stops the sequence and raises a NullPointerException naming the missing
 * id's resource. On success the root is passed twice, once as rootView and once as animator.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.flexibleratingbar.FlexibleRatingBar;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingCardBinding implements ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final BetterViewAnimator animator;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StateCardErrorLayout errorLayout;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final ImageView image;

  /**
   * The four labels are looked up under firstLabel, secondLabel, descriptionText and detailText,
   * in that order.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final MaterialCardView ratingCard;

  @NonNull
  public final FlexibleRatingBar ratingView;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameter order follows bind's lookup order, not the field declaration order. Keep the two in
   * step when adding a view, because several parameters share the TextView type and a swap would
   * still compile.
   */
  public RatingCardBinding(@NonNull BetterViewAnimator rootView,
      @NonNull TextView feedbackTitle, @NonNull CardView cardView,
      @NonNull ConstraintLayout container, @NonNull StateCardErrorLayout errorLayout,
      @NonNull ImageView image, @NonNull MaterialCardView ratingCard,
      @NonNull DotsLoadingView loadingView, @NonNull FlexibleRatingBar ratingView,
      @NonNull TextView subtitle, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4,
      @NonNull BetterViewAnimator animator) {
    this.rootView = rootView;
    this.animator = animator;
    this.cardView = cardView;
    this.container = container;
    this.errorLayout = errorLayout;
    this.feedbackTitle = feedbackTitle;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.loadingView = loadingView;
    this.ratingCard = ratingCard;
    this.ratingView = ratingView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup failed.
    int id;
    // Every lookup leaves this labelled block on null, and only the return inside the block avoids
    // the exception below it.
    missingId: {
      id = ViewIds.actionView;
      // feedbackTitle is resolved from the actionView id, which ErrorCardBinding casts to
      // AppCompatButton, so each layout's view under that id must match the type its own binding
      // casts to.
      TextView feedbackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.errorLayout;
      StateCardErrorLayout errorLayout = (StateCardErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.ratingCard;
      MaterialCardView ratingCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (ratingCard == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      DotsLoadingView loadingView = (DotsLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      FlexibleRatingBar ratingView = (FlexibleRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BetterViewAnimator; on success this one
      // variable fills both rootView and animator.
      final BetterViewAnimator animator = (BetterViewAnimator) rootView;
      return new RatingCardBinding(animator, feedbackTitle, cardView, container, errorLayout,
          image, ratingCard, loadingView, ratingView, subtitle, label1, label2, label3, label4,
          animator);
    }
    // Example: if ratingBar is missing, the seven lookups before it succeed, the labels after it
    // are never searched, and the message names ratingBar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
