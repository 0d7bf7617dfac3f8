/*
 * Gives typed access to two views inside a card layout. The constructor is private and there is no
 * inflate method, so bind is the only way to build it and callers must already hold the root view.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the card that asks to turn the app's notifications on: the card and its button. */
public final class CardButtonBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final View activation;

  @NonNull public final View activationButton;

  private CardButtonBinding(@NonNull View root, @NonNull View activation, @NonNull View activationButton) {
    this.root = root;
    this.activation = activation;
    this.activationButton = activationButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    View activation = ViewBindings.findChildViewById(rootView, R.id.activation);
    View activationButton = ViewBindings.findChildViewById(rootView, R.id.activationButton);
    // Both lookups run before one combined check, so the message cannot say which view was
    // missing.
    if (activation == null || activationButton == null) {
      throw new NullPointerException("Missing required view in card_button");
    }
    return new CardButtonBinding(rootView, activation, activationButton);
  }
}
