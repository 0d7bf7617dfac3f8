/*
 * Binds a ConstraintLayout row with a leading icon, a trailing icon, and title and subtitle text.
 * inflate builds the row from its layout resource, optionally adds it to a parent, and passes the
 * row's root to bind. bind finds the four children by ID in declaration order and throws on the
 * first missing one, so a returned binding holds a view for every field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ImageTextPairBinding implements ViewBinding {
  /**
   * leadingIcon and trailingIcon are both ImageViews and differ only in their IDs.
   */
  @androidx.annotation.NonNull
  public final ImageView leadingIcon;

  @androidx.annotation.NonNull
  public final ImageView trailingIcon;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  public ImageTextPairBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout,
      @androidx.annotation.NonNull final ImageView leadingIcon,
      @androidx.annotation.NonNull final ImageView trailingIcon,
      @androidx.annotation.NonNull final TextView titleText,
      @androidx.annotation.NonNull final TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ImageTextPairBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the call returns the row itself; with true it would return the
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(LayoutIds.imageTextPair, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ImageTextPairBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.pairTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pairSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast requires the row's root to be a
      // ConstraintLayout.
      return new ImageTextPairBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
