/*
 * Binds the checklist form screen: three TextInputLayouts, each with a TextInputEditText, plus a
 * header, a container, a button and a loading view under one root. inflate creates the layout and
 * hands its root to bind. bind finds the ten children by id in a fixed order and either constructs
 * the binding or throws with the name of the first id it could not find. Nothing is cached, so
 * each call returns a new binding over the views given.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.wellavik.planner.multi.checklist.presentation.views.HeadTitleCloseView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import checklist.R;

/** ViewBinding for `R.layout.checklist_form_screen` with text input fields. */
public final class FormScreenBinding implements ViewBinding {
  /**
   * Root of checklist_form_screen; bind() fails unless it is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final HeadTitleCloseView headTitle;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CorporateLoadingView loading;

  /**
   * Parameter order follows bind's lookup order. The three TextInputEditText and the three
   * TextInputLayout parameters share types, so a positional mix-up compiles and silently binds the
   * wrong field.
   */
  public FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CorporateLoadingView loading, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull HeadTitleCloseView headTitle, @NonNull LinearLayout container,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.loading = loading;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.headTitle = headTitle;
    this.container = container;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching. The
    // view is added afterwards only when asked, so parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.checklist_form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has already been added to parent. A missing id therefore throws
    // while the inflated view stays attached.
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up. After a break it names the view that was missing.
    int id;
    missingId: {
      // The button and the container are looked up under form_button and form_container, not ids
      // matching their field names.
      id = R.id.form_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loading;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.third_input;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.head_title;
      HeadTitleCloseView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_input_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.second_input_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.third_input_layout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FormScreenBinding((ConstraintLayout) rootView, button, loading, firstInput,
          secondInput, thirdInput, headTitle, container, firstInputLayout, secondInputLayout,
          thirdInputLayout);
    }
    // The message resolves the failing id with getResourceName; for example, a missing
    // third_input_layout is reported under that entry's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
