/*
 * Binds a ConstraintLayout row made of a divider, a CheckView and title and subtitle text. inflate
 * creates the row from its layout resource and passes the row's root to bind. bind finds the four
 * children by ID in a fixed order, throws on the first one missing, and stores them all through
 * the constructor. Callers that already hold an inflated row can call bind directly.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.ui.views.check.CheckView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CheckRowBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final View dividerView;

  @androidx.annotation.NonNull
  public final CheckView checkView;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  public CheckRowBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout,
      @androidx.annotation.NonNull final View dividerView,
      @androidx.annotation.NonNull final CheckView checkView,
      @androidx.annotation.NonNull final TextView titleText,
      @androidx.annotation.NonNull final TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.checkView = checkView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static CheckRowBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; attaching is then done by hand, so bind always receives the
    // row's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.checkRow, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CheckRowBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // Lookups run divider, check view, title, subtitle; the first missing one leaves the block
    // with id still set to its ID, and the later ones are never tried.
    missingId: {
      id = ViewIds.checkDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.checkView;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = ViewIds.checkTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.checkSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CheckRowBinding((ConstraintLayout) rootView, divider, checkView, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
