/*
 * Gives typed access to the five required child views of the buttons layout. inflate adds the
 * layout's views directly into the given parent and then passes that parent to bind, so the parent
 * becomes the binding's root. bind looks up each child by id, stopping at the first one that is
 * missing. If every view is found it builds the binding; otherwise it throws an exception naming
 * the missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Ids;
import resources.Layouts;

import com.google.android.material.button.MaterialButton;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the buttons layout, using explicit ViewBindings.findChildViewById. */
public final class ButtonsLayoutBinding implements ViewBinding {
  /**
   * The view that bind was given. After inflate, this is the parent that was passed in, not a
   * newly created view.
   */
  @NonNull public final View root;

  @NonNull public final MaterialButton primaryButton;

  @NonNull public final GPButton firstButton;

  @NonNull public final GPButton secondButton;

  @NonNull public final GPButton thirdButton;

  @NonNull public final TextView messageView;

  /**
   * Only stores views that have already been resolved and does no lookup or checking of its own.
   * Callers other than bind must pass views that match the layout.
   */
  public ButtonsLayoutBinding(
      @NonNull View root,
      @NonNull MaterialButton primaryButton,
      @NonNull GPButton firstButton,
      @NonNull GPButton secondButton,
      @NonNull GPButton thirdButton,
      @NonNull TextView messageView) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ButtonsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is merged into parent and parent itself becomes the
    // root, so there is no separate view to bind instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not
    // needed because bind searches parent.
    inflater.inflate(Layouts.buttonsLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonsLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. For example, if secondButton is absent, id is left at
    // Ids.secondButton, and thirdButton and messageView are never looked up.
    int id = Ids.primaryButton;
    MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = Ids.firstButton;
      GPButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton != null) {
        id = Ids.secondButton;
        GPButton secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton != null) {
          id = Ids.thirdButton;
          GPButton thirdButton = ViewBindings.findChildViewById(rootView, id);
          if (thirdButton != null) {
            id = Ids.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView != null) {
              return new ButtonsLayoutBinding(
                  rootView, primaryButton, firstButton, secondButton, thirdButton, messageView);
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. The resource name of that id becomes part of
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
