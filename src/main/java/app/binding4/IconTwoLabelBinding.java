/*
 * Binds a ConstraintLayout holding an icon and two text labels. bind finds the icon, title and
 * subtitle by ID beneath the root and throws on the first missing one. contentLayout is not looked
 * up but taken from the root itself, so rootLayout and contentLayout end up as the same object.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class IconTwoLabelBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ImageView iconView;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  /**
   * Always the same instance as rootLayout when built by bind; the constructor does not enforce
   * this for callers that use it directly.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  public IconTwoLabelBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout,
      @androidx.annotation.NonNull final ImageView iconView,
      @androidx.annotation.NonNull final TextView titleText,
      @androidx.annotation.NonNull final TextView subtitleText,
      @androidx.annotation.NonNull final ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static IconTwoLabelBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // Only three IDs are checked, so a missing icon, title or subtitle is the only way to reach
    // the exception below.
    missingId: {
      id = ViewIds.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.labelTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.labelSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root is cast for both rootLayout and contentLayout; a root that is not a
      // ConstraintLayout fails with ClassCastException at the first of these casts.
      return new IconTwoLabelBinding((ConstraintLayout) rootView, iconView, titleText, subtitleText,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
