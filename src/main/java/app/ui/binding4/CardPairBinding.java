/*
 * Wraps an inflated card layout whose root is a MaterialCardView holding three text views. Inflate
 * inflates the layout, optionally adds it to a parent, and passes it to bind, which looks up each
 * text view by id and builds the binding only if all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CardPairBinding implements ViewBinding {
  @NonNull public final MaterialCardView firstCard;
  @NonNull public final TextView firstText;
  @NonNull public final MaterialCardView secondCard;
  @NonNull public final TextView secondText;
  @NonNull public final TextView thirdText;

  public CardPairBinding(@NonNull MaterialCardView firstCard, @NonNull TextView firstText,
      @NonNull MaterialCardView secondCard, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.firstCard = firstCard;
    this.firstText = firstText;
    this.secondCard = secondCard;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return firstCard;
  }

  @NonNull
  public static CardPairBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.cardFirstText;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      // The root is cast only after the first text lookup succeeds, so a root of another type
      // fails with ClassCastException only when that child exists; a missing first text still
      // yields the missing-view message.
      MaterialCardView firstCard = (MaterialCardView) view;
      id = ViewIds.cardSecondText;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.cardThirdText;
      TextView thirdText = ViewBindings.findChildViewById(view, id);
      if (thirdText == null) {
        break missingId;
      }

      return new CardPairBinding(firstCard, firstText, firstCard, secondText, thirdText);
    }
    // id keeps the value from the lookup that failed; for example, if the second text is absent
    // the message names ViewIds.cardSecondText.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent while the single addView
    // below decides attachment.
    View view = inflater.inflate(LayoutIds.cardPair, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
