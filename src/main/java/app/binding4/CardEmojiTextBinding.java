/*
 * Gives typed, final references to the views of a card layout whose root is a MaterialCardView
 * holding an image, a text view and an emoji text view. inflate builds the hierarchy from
 * ResourceIdsE.cardEmojiText and passes it to bind, which resolves each child by its ResourceIdsD
 * id in a fixed order and throws on the first one it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class CardEmojiTextBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatTextView emojiText;

  public CardEmojiTextBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull AppCompatTextView emojiText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEmojiTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only lends layout params; attaching
    // happens below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIdsE.cardEmojiText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEmojiTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsD.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIdsD.cardTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIdsD.emojiText;
      AppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      return new CardEmojiTextBinding((MaterialCardView) rootView, imageView, textView, emojiText);
    }
    // If imageView is found but cardTextView is not, id still holds ResourceIdsD.cardTextView
    // here, so the message names that view; the cast above throws ClassCastException instead when
    // the root is not a MaterialCardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
