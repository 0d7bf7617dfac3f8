/*
 * Gives typed access to the ten required child views of the details layout. These are buttons of
 * two classes, two LinearLayout sections, an edit field, text views and an image. inflate merges
 * the layout into the supplied parent and binds that parent, so the parent is the root. bind
 * resolves the children by id in a fixed order and builds the binding only if all of them are
 * present. Otherwise it throws with the resource name of the first id that was not found.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/** ViewBinding class for the details layout, using explicit ViewBindings.findChildViewById. */
public final class DetailsLayoutBinding implements ViewBinding {
  /**
   * Either the parent given to inflate, or whatever view was handed to bind directly.
   */
  @NonNull public final View root;

  @NonNull public final GPButton back;

  @NonNull public final MaterialButton cancel;

  @NonNull public final TextView subtitle;

  @NonNull public final LinearLayout contentStep1;

  @NonNull public final LinearLayout contentStep2;

  @NonNull public final GPButton reset;

  @NonNull public final GPEditText resetEmail;

  @NonNull public final TextView confirmation;

  @NonNull public final ImageView success;

  @NonNull public final TextView footerView;

  /**
   * The parameter names differ from the field names, so argument position decides the mapping. For
   * example, the fourth argument, titleView, is stored in subtitle, and the eighth, inputField, is
   * stored in resetEmail.
   */
  public DetailsLayoutBinding(
      @NonNull View root,
      @NonNull GPButton backButton,
      @NonNull MaterialButton nextButton,
      @NonNull TextView titleView,
      @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout,
      @NonNull GPButton actionButton,
      @NonNull GPEditText inputField,
      @NonNull TextView labelView,
      @NonNull ImageView iconView,
      @NonNull TextView footerView) {
    this.root = root;
    this.back = backButton;
    this.cancel = nextButton;
    this.subtitle = titleView;
    this.contentStep1 = leftLayout;
    this.contentStep2 = rightLayout;
    this.reset = actionButton;
    this.resetEmail = inputField;
    this.confirmation = labelView;
    this.success = iconView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is both where the layout is attached and the view that gets bound, so it cannot be
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent. bind then searches parent rather than the return
    // value of inflate.
    inflater.inflate(Layouts.detailsLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailsLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null. id keeps the id just tried so that
    // the throw at the end can name it.
    int id = Ids.backButton;
    GPButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = Ids.confirmButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton != null) {
        // The view under Ids.descriptionView ends up in the subtitle field, and the one under
        // Ids.titleView (further down) ends up in confirmation. The ids, not the local variable
        // names, decide which view each field holds.
        id = Ids.descriptionView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          id = Ids.leftLayout;
          LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
          if (leftLayout != null) {
            id = Ids.rightLayout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout != null) {
              // The view under Ids.secondaryButton is stored in reset. Each result is assigned to
              // its declared class, so a view of another class under that id fails with
              // ClassCastException.
              id = Ids.secondaryButton;
              GPButton actionButton = ViewBindings.findChildViewById(rootView, id);
              if (actionButton != null) {
                id = Ids.inputField;
                GPEditText inputField = ViewBindings.findChildViewById(rootView, id);
                if (inputField != null) {
                  id = Ids.titleView;
                  TextView labelView = ViewBindings.findChildViewById(rootView, id);
                  if (labelView != null) {
                    id = Ids.iconView;
                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                      // The view found under Ids.subtitleView is stored in the footerView field.
                      id = Ids.subtitleView;
                      TextView footerView = ViewBindings.findChildViewById(rootView, id);
                      if (footerView != null) {
                        return new DetailsLayoutBinding(
                            rootView,
                            backButton,
                            nextButton,
                            titleView,
                            leftLayout,
                            rightLayout,
                            actionButton,
                            inputField,
                            labelView,
                            iconView,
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
    // For example, if inputField is the first lookup to return null, id here is Ids.inputField,
    // and labelView, iconView and footerView were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
