/*
 * Gives typed access to the form layout, whose root must be a LinearLayout, and to its six
 * required child views. inflate creates the layout as its own view, adds it to parent only when
 * asked to, and then binds that view. bind looks up the children in a fixed order and casts the
 * root. It throws at the first missing id.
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

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for the form layout, using explicit ViewBindings.findChildViewById. */
public final class FormLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, kept as a LinearLayout so that getRoot can return it without a cast.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final GPButton submitButton;

  @NonNull public final GPEditText firstInput;

  @NonNull public final GPEditText secondInput;

  @NonNull public final TextView titleView;

  @NonNull public final TextView subtitleView;

  @NonNull public final GPDropDown dropDown;

  public FormLayoutBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull GPButton submitButton,
      @NonNull GPEditText firstInput,
      @NonNull GPEditText secondInput,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView,
      @NonNull GPDropDown dropDown) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dropDown = dropDown;
  }

  /**
   * Narrows the return type declared by ViewBinding to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormLayoutBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. The returned view is therefore the
    // layout's own root, and parent only supplies layout parameters.
    View view = inflater.inflate(Layouts.formLayout, parent, false);
    // parent may be null only when attachToParent is false. Otherwise addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null, and id is left at the id that was not found.
    int id = Ids.submitButton;
    GPButton submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton != null) {
      id = Ids.firstInput;
      GPEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput != null) {
        id = Ids.secondInput;
        GPEditText secondInput = ViewBindings.findChildViewById(rootView, id);
        if (secondInput != null) {
          id = Ids.titleView;
          TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView != null) {
            id = Ids.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
              id = Ids.dropDown;
              GPDropDown dropDown = ViewBindings.findChildViewById(rootView, id);
              if (dropDown != null) {
                // The cast throws ClassCastException if the view handed to bind is not a
                // LinearLayout, even when all six children were found.
                return new FormLayoutBinding(
                    (LinearLayout) rootView,
                    submitButton,
                    firstInput,
                    secondInput,
                    titleView,
                    subtitleView,
                    dropDown);
              }
            }
          }
        }
      }
    }
    // For example, if titleView is missing, id is Ids.titleView, and subtitleView and dropDown
    // were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
