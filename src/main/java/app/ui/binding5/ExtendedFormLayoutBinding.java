/*
 * Gives typed access to the eleven required child views of the extended form layout. These are two
 * kinds of buttons, two edit fields, a content LinearLayout and three text views. inflate adds the
 * layout straight into the supplied parent and binds that parent, so the parent serves as the
 * root. bind resolves each child by id in a fixed order and returns a binding only when every
 * lookup succeeds. The first lookup that fails ends the search and produces an exception carrying
 * that id's resource name.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Ids;
import resources.Layouts;

import com.google.android.material.button.MaterialButton;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the extended form layout, using explicit ViewBindings.findChildViewById. */
public final class ExtendedFormLayoutBinding implements ViewBinding {
  /**
   * The view that bind searched: either the parent passed to inflate or the view given to bind.
   */
  @NonNull public final View root;

  /**
   * confirmButton and skipButton are MaterialButton, while backButton, nextButton and actionButton
   * are GPButton. A view of a different class under one of these ids fails with ClassCastException
   * during bind.
   */
  @NonNull public final MaterialButton confirmButton;

  @NonNull public final GPEditText nameInput;

  @NonNull public final GPButton backButton;

  @NonNull public final GPButton nextButton;

  @NonNull public final MaterialButton skipButton;

  @NonNull public final GPEditText emailInput;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final TextView headerView;

  @NonNull public final GPButton actionButton;

  @NonNull public final TextView subtitleView;

  @NonNull public final TextView footerView;

  /**
   * Assigns the views as given. Parameter order must match the order in which bind passes them, or
   * views would land in the wrong fields.
   */
  public ExtendedFormLayoutBinding(
      @NonNull View root,
      @NonNull MaterialButton confirmButton,
      @NonNull GPEditText nameInput,
      @NonNull GPButton backButton,
      @NonNull GPButton nextButton,
      @NonNull MaterialButton skipButton,
      @NonNull GPEditText emailInput,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView headerView,
      @NonNull GPButton actionButton,
      @NonNull TextView subtitleView,
      @NonNull TextView footerView) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.emailInput = emailInput;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ExtendedFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent receives the layout and also becomes the binding's root, so a null parent is rejected
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent. The method's return value is ignored because bind
    // searches parent itself.
    inflater.inflate(Layouts.extendedFormLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ExtendedFormLayoutBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. When a lookup returns null, control drops to the end of
    // the method with id still naming that view.
    int id = Ids.confirmButton;
    MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
    if (confirmButton != null) {
      id = Ids.nameInput;
      GPEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput != null) {
        id = Ids.backButton;
        GPButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
          id = Ids.nextButton;
          GPButton nextButton = ViewBindings.findChildViewById(rootView, id);
          if (nextButton != null) {
            id = Ids.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton != null) {
              id = Ids.emailInput;
              GPEditText emailInput = ViewBindings.findChildViewById(rootView, id);
              if (emailInput != null) {
                id = Ids.contentLayout;
                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                  id = Ids.headerView;
                  TextView headerView = ViewBindings.findChildViewById(rootView, id);
                  if (headerView != null) {
                    id = Ids.actionButton;
                    GPButton actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                      // subtitleView is filled from Ids.titleView, and on the next step footerView
                      // is filled from Ids.subtitleView. The ids decide which layout view each
                      // field refers to.
                      id = Ids.titleView;
                      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                      if (subtitleView != null) {
                        id = Ids.subtitleView;
                        TextView footerView = ViewBindings.findChildViewById(rootView, id);
                        if (footerView != null) {
                          // Reached only when all eleven lookups returned views. Every field is
                          // non-null on a successful bind.
                          return new ExtendedFormLayoutBinding(
                              rootView,
                              confirmButton,
                              nameInput,
                              backButton,
                              nextButton,
                              skipButton,
                              emailInput,
                              contentLayout,
                              headerView,
                              actionButton,
                              subtitleView,
                              footerView);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if emailInput is missing, id is Ids.emailInput here, and contentLayout and the
    // views after it were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
