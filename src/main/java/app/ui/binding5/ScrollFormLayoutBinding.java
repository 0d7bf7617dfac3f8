/*
 * Gives typed access to the scroll form layout's ten required child views. These include three
 * edit fields, a drop-down, buttons of two classes, a FrameLayout, a ScrollView and two text
 * views. inflate adds the layout into the supplied parent and binds that parent, so the parent
 * becomes the root. bind looks up each child by id in a fixed order and builds the binding only if
 * all are present. It throws at the first missing one, naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Ids;
import resources.Layouts;

import com.google.android.material.button.MaterialButton;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the scroll form layout, using explicit ViewBindings.findChildViewById. */
public final class ScrollFormLayoutBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view passed to bind directly.
   */
  @NonNull public final View root;

  @NonNull public final MaterialButton submitButton;

  @NonNull public final GPEditText nameInput;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final GPEditText emailInput;

  @NonNull public final GPButton sendButton;

  @NonNull public final GPEditText phoneInput;

  @NonNull public final GPDropDown countryDropDown;

  @NonNull public final ScrollView scrollView;

  @NonNull public final TextView titleView;

  @NonNull public final TextView descriptionView;

  /**
   * Keeps the views exactly as passed. The argument order used in bind is what links each lookup
   * to its field.
   */
  public ScrollFormLayoutBinding(
      @NonNull View root,
      @NonNull MaterialButton submitButton,
      @NonNull GPEditText nameInput,
      @NonNull FrameLayout contentFrame,
      @NonNull GPEditText emailInput,
      @NonNull GPButton sendButton,
      @NonNull GPEditText phoneInput,
      @NonNull GPDropDown countryDropDown,
      @NonNull ScrollView scrollView,
      @NonNull TextView titleView,
      @NonNull TextView descriptionView) {
    this.root = root;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.contentFrame = contentFrame;
    this.emailInput = emailInput;
    this.sendButton = sendButton;
    this.phoneInput = phoneInput;
    this.countryDropDown = countryDropDown;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is the target of the layout and also the bound root, so null is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent, and bind then searches parent rather than using inflate's
    // return value.
    inflater.inflate(Layouts.scrollFormLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ScrollFormLayoutBinding bind(@NonNull View rootView) {
    // submitButton is the MaterialButton found under Ids.confirmButton. id tracks the current
    // lookup for the error message.
    int id = Ids.confirmButton;
    MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton != null) {
      id = Ids.nameInput;
      GPEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput != null) {
        id = Ids.contentFrame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame != null) {
          // emailInput is read from Ids.firstInput, while the lookup under Ids.emailInput two
          // steps later fills phoneInput. The ids decide which edit field each field refers to.
          id = Ids.firstInput;
          GPEditText emailInput = ViewBindings.findChildViewById(rootView, id);
          if (emailInput != null) {
            id = Ids.sendButton;
            GPButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton != null) {
              id = Ids.emailInput;
              GPEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
              if (phoneInput != null) {
                id = Ids.countryDropDown;
                GPDropDown countryDropDown = ViewBindings.findChildViewById(rootView, id);
                if (countryDropDown != null) {
                  id = Ids.scrollView;
                  ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                  if (scrollView != null) {
                    id = Ids.titleView;
                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                      // descriptionView is filled from Ids.subtitleView.
                      id = Ids.subtitleView;
                      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
                      if (descriptionView != null) {
                        // Reached only when all ten lookups returned views.
                        return new ScrollFormLayoutBinding(
                            rootView,
                            submitButton,
                            nameInput,
                            contentFrame,
                            emailInput,
                            sendButton,
                            phoneInput,
                            countryDropDown,
                            scrollView,
                            titleView,
                            descriptionView);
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
    // For example, if countryDropDown is missing, id is Ids.countryDropDown here, and scrollView,
    // titleView and descriptionView were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
