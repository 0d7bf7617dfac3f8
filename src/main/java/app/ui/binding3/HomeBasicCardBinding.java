/*
 * Wraps a frame layout holding one home card view. inflate creates the view tree, and bind looks
 * up the card by ViewIds.basicCard; it throws with that id's resource name when the card is
 * absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.multi.home.presentation.views.HomeScreenBasicCard;

public final class HomeBasicCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeScreenBasicCard card;

  public HomeBasicCardBinding(@NonNull FrameLayout rootView, @NonNull HomeScreenBasicCard card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBasicCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(LayoutIds.homeBasicCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBasicCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // If no view has this id, the break skips construction and the code falls through to the
      // exception.
      id = ViewIds.basicCard;
      HomeScreenBasicCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails with ClassCastException.
      return new HomeBasicCardBinding((FrameLayout) rootView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
