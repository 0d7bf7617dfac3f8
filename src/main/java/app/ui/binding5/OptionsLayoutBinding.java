/*
 * Gives typed access to the options layout's thirteen required child views. These include an
 * image, buttons of two classes, three drop-downs, two check boxes, a ConstraintLayout, a
 * ScrollView and three text views. inflate merges the layout into the supplied parent and binds
 * that parent, so the parent acts as the root. bind searches for each child by id in a fixed order
 * and constructs the binding only when every child is found. Otherwise it throws with the resource
 * name of the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Ids;
import resources.Layouts;

import com.google.android.material.button.MaterialButton;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the options layout, using explicit ViewBindings.findChildViewById. */
public final class OptionsLayoutBinding implements ViewBinding {
  /**
   * The view that bind searched. After inflate, this is the parent that received the layout.
   */
  @NonNull public final View root;

  /**
   * imageView is filled from the view under Ids.backButton, and actionButton from the one under
   * Ids.confirmButton. The ids, not the field names, fix which views these are.
   */
  @NonNull public final ImageView imageView;

  @NonNull public final MaterialButton actionButton;

  @NonNull public final GPDropDown firstDropDown;

  @NonNull public final GPDropDown secondDropDown;

  @NonNull public final GPCheckBox firstCheckBox;

  @NonNull public final GPCheckBox secondCheckBox;

  @NonNull public final GPButton nextButton;

  @NonNull public final ConstraintLayout constraintLayout;

  @NonNull public final ScrollView scrollView;

  @NonNull public final TextView titleView;

  @NonNull public final TextView subtitleView;

  @NonNull public final GPDropDown thirdDropDown;

  @NonNull public final TextView footerView;

  /**
   * Stores the arguments in the order bind supplies them. Reordering either side would put views
   * into the wrong fields.
   */
  public OptionsLayoutBinding(
      @NonNull View root,
      @NonNull ImageView imageView,
      @NonNull MaterialButton actionButton,
      @NonNull GPDropDown firstDropDown,
      @NonNull GPDropDown secondDropDown,
      @NonNull GPCheckBox firstCheckBox,
      @NonNull GPCheckBox secondCheckBox,
      @NonNull GPButton nextButton,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ScrollView scrollView,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView,
      @NonNull GPDropDown thirdDropDown,
      @NonNull TextView footerView) {
    this.root = root;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.firstDropDown = firstDropDown;
    this.secondDropDown = secondDropDown;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.nextButton = nextButton;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.thirdDropDown = thirdDropDown;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent receives the layout and is then bound as the root, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, and bind then searches parent. The inflater's return
    // value is not used.
    inflater.inflate(Layouts.optionsLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static OptionsLayoutBinding bind(@NonNull View rootView) {
    // Each step updates id before its lookup, and the next step runs only if the previous view was
    // found. The first null therefore leaves id naming that view.
    int id = Ids.backButton;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = Ids.confirmButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
        id = Ids.firstDropDown;
        GPDropDown firstDropDown = ViewBindings.findChildViewById(rootView, id);
        if (firstDropDown != null) {
          id = Ids.secondDropDown;
          GPDropDown secondDropDown = ViewBindings.findChildViewById(rootView, id);
          if (secondDropDown != null) {
            id = Ids.firstCheckBox;
            GPCheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox != null) {
              id = Ids.secondCheckBox;
              GPCheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
              if (secondCheckBox != null) {
                // nextButton is resolved from Ids.continueButton.
                id = Ids.continueButton;
                GPButton nextButton = ViewBindings.findChildViewById(rootView, id);
                if (nextButton != null) {
                  // The container views are required too. If the ConstraintLayout or ScrollView is
                  // absent under these ids, bind throws just as it does for any missing control.
                  id = Ids.constraintLayout;
                  ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
                  if (constraintLayout != null) {
                    id = Ids.scrollView;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                      id = Ids.titleView;
                      TextView titleView = ViewBindings.findChildViewById(rootView, id);
                      if (titleView != null) {
                        id = Ids.subtitleView;
                        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleView != null) {
                          id = Ids.thirdDropDown;
                          // Each result is assigned to its declared class. A view of another class
                          // under this id fails with ClassCastException instead of the
                          // missing-view error.
                          GPDropDown thirdDropDown = ViewBindings.findChildViewById(rootView, id);
                          if (thirdDropDown != null) {
                            id = Ids.footerView;
                            TextView footerView = ViewBindings.findChildViewById(rootView, id);
                            if (footerView != null) {
                              // Reached only after all thirteen lookups succeed, so every field of
                              // a returned binding is non-null.
                              return new OptionsLayoutBinding(
                                  rootView,
                                  imageView,
                                  actionButton,
                                  firstDropDown,
                                  secondDropDown,
                                  firstCheckBox,
                                  secondCheckBox,
                                  nextButton,
                                  constraintLayout,
                                  scrollView,
                                  titleView,
                                  subtitleView,
                                  thirdDropDown,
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
      }
    }
    // For example, if secondCheckBox is missing, id here is Ids.secondCheckBox, and the lookups
    // from Ids.continueButton onward never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
