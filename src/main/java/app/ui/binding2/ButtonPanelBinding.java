/*
 * Binds the button panel layout, rooted at a RelativeLayout, to typed fields: a button, a
 * ConstraintLayout, a secondary RelativeLayout, left and right images, a divider, a title and a
 * subtitle. inflate builds the layout from LayoutIds.buttonPanel, optionally adds it to a parent,
 * and then hands the new root to bind. bind looks up each of the eight children in turn and throws
 * a NullPointerException carrying the resource name of the first one that is absent. The
 * constructor only stores what bind found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final AppCompatButton btnRetry;

  @NonNull public final ConstraintLayout container;

  @NonNull public final RelativeLayout secondaryContainer;

  @NonNull public final ImageView leftImage;

  @NonNull public final ImageView rightImage;

  @NonNull public final View divider;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  public ButtonPanelBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout secondaryContainer,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull View divider,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    // The button argument is stored as btnRetry, so callers reach the button only by that name.
    this.btnRetry = button;
    this.container = container;
    this.secondaryContainer = secondaryContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. This lets the inflater build the root's
    // layout parameters from the parent without adding the root to it, and it makes inflate return
    // the new root, not the parent, so bind below receives the layout's own root.
    View root = inflater.inflate(LayoutIds.buttonPanel, parent, false);
    if (attachToParent) {
      // parent may be null when attachToParent is false. When it is true, a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before searching, so the message at the end names the view that was
      // missing.
      id = ViewIds.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.secondaryContainer;
      RelativeLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      id = ViewIds.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ViewIds.panelDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.panelTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.panelSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The final cast requires rootView to be a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ButtonPanelBinding((RelativeLayout) rootView, button, container,
          secondaryContainer, leftImage, rightImage, divider, title, subtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
