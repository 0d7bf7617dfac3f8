/*
 * Binds two SwitchCardView children of a LinearLayout root, wedding_card and then request_card.
 * bind returns both or throws, so neither field is ever null.
 */
package planner.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.switchcard.SwitchCardView;

/**
 * Binds the online invitation's two switch cards: the wedding website card and the RSVP request
 * card.
 */
public final class SwitchCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCardView weddingCard;

  @NonNull
  public final SwitchCardView requestCard;

  private SwitchCardsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCardView weddingCard,
      @NonNull SwitchCardView requestCard) {
    this.rootView = rootView;
    this.weddingCard = weddingCard;
    this.requestCard = requestCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing wedding_card is reported even if request_card is missing too, because the lookups
   * stop at the first null.
   */
  @NonNull
  public static SwitchCardsBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, which the throw turns into a resource name.
    int id;
    missingId: {
      id = R.id.wedding_card;
      SwitchCardView weddingCard = ViewBindings.findChildViewById(rootView, id);
      if (weddingCard == null) {
        break missingId;
      }

      id = R.id.request_card;
      SwitchCardView requestCard = ViewBindings.findChildViewById(rootView, id);
      if (requestCard == null) {
        break missingId;
      }

      // The cast runs after both lookups; a root of another type throws ClassCastException
      // instead.
      return new SwitchCardsBinding((LinearLayout) rootView, weddingCard, requestCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
