/*
 * Binds a LinearLayout row holding a single MaterialButton: bind finds the button by ID beneath
 * the given root, and the constructor stores the root and the button for direct access.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonBarBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final LinearLayout rootLayout;

  public ButtonBarBinding(@androidx.annotation.NonNull final LinearLayout rootLayout,
      @androidx.annotation.NonNull final MaterialButton actionButton) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ButtonBarBinding bind(@androidx.annotation.NonNull final View rootView) {
    int id;
    // With a single lookup, the error path can only ever report the action button's ID; a root
    // with no such child throws NullPointerException instead of returning a binding.
    missingId: {
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
