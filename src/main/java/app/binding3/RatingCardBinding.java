/*
 * Binds a rating card layout: a ConstraintLayout root containing a MaterialCardView, an image, a
 * container, a rating bar and three text views. inflate creates the layout and passes its root to
 * bind. bind finds seven children by id in a fixed order and either builds the binding or throws
 * with the first missing id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import checklist.R;

/** ViewBinding for a rating card with ImageView, TextViews and RatingBar. */
public final class RatingCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView detail;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final MaterialCardView card;

  /**
   * Parameter order matches bind's lookup order. title, subtitle and detail are all TextViews, so
   * positional swaps compile unnoticed and bind the wrong fields.
   */
  public RatingCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull MaterialCardView card,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView detail) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
    this.detail = detail;
    this.ratingBar = ratingBar;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.rating_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read only by the throw, which reports the id that was
    // absent.
    int id;
    missingId: {
      id = R.id.rating_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rating_card;
      // findChildViewById only searches the root's children. The card must therefore sit below the
      // ConstraintLayout root; it cannot be the root itself.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.rating_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.rating_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new RatingCardBinding((ConstraintLayout) rootView, image, container, card, ratingBar,
          title, subtitle, detail);
    }
    // If rating_detail is the only missing view, every earlier lookup passes and the message
    // carries that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
