/*
 * Binds a card layout with a single image child, either by inflating ResourceIdsE.cardImage or by
 * wrapping an existing root, and exposes the MaterialCardView root and its ImageView.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  public CardImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the root is added
    // manually, and only when attachToParent is true.
    View root = inflater.inflate(ResourceIdsE.cardImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id = ResourceIdsD.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup no labeled block is needed: a missing image view throws at once, naming
    // ResourceIdsD.imageView.
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardImageBinding((MaterialCardView) rootView, imageView);
  }
}
