/*
 * View binding for an offer card layout. Its ConstraintLayout root holds a card, five image views
 * and a label. bind() looks up each required child by id and builds the binding. Both inflate()
 * overloads inflate the layout and then call bind().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gesture.DimenRes;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class OfferCardItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final TextView labelView;

  public OfferCardItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialCardView cardView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull AppCompatImageView actionIcon,
      @NonNull ImageView topImage, @NonNull ImageView bottomImage, @NonNull TextView labelView) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionIcon = actionIcon;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OfferCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. Breaking out of the labeled block therefore leaves
    // the id of the first missing view, and the exception message names it. Lookups stop at that
    // first miss.
    missingId: {
      id = ViewIds.cardView;
      MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.leftIcon;
      ImageView leftIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.actionIcon;
      AppCompatImageView actionIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ViewIds.topImage;
      ImageView topImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = ViewIds.bottomImage;
      ImageView bottomImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = ViewIds.labelView;
      TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root is cast without a check, so a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new OfferCardItemBinding((ConstraintLayout) rootView, cardView, leftIcon, rightIcon,
          actionIcon, topImage, bottomImage, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OfferCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no ViewGroup to build layout params from, so the root's XML
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferCardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, so bind() gets the root even when
    // attachToParent is true; attaching is done by hand afterwards. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(DimenRes.offerCardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
