/*
 * Binds a form layout whose root is a LinearLayout holding GPEditText and GPDropDown fields, and
 * returns them in one object. bind checks seven ids in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names it, so no partial binding is ever returned.
 * The root is exposed twice, as rootView and as content.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import resources.ResourceIds;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GPDropDown autoCompleteText1;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GPEditText firstNameField;

  @NonNull
  public final GPEditText firstNameField1;

  @NonNull
  public final GPEditText firstNameField2;

  @NonNull
  public final GPEditText firstNameFieldFirst;

  @NonNull
  public final GPDropDown lastNameFieldFirst;

  @NonNull
  public final GPDropDown lastNameFirst;

  public FormBinding(@NonNull LinearLayout rootView, @NonNull GPDropDown autoCompleteText1,
      @NonNull LinearLayout content, @NonNull GPEditText firstNameField,
      @NonNull GPEditText firstNameField1, @NonNull GPEditText firstNameField2,
      @NonNull GPEditText firstNameFieldFirst, @NonNull GPDropDown lastNameFieldFirst,
      @NonNull GPDropDown lastNameFirst) {
    this.rootView = rootView;
    this.autoCompleteText1 = autoCompleteText1;
    this.content = content;
    this.firstNameField = firstNameField;
    this.firstNameField1 = firstNameField1;
    this.firstNameField2 = firstNameField2;
    this.firstNameFieldFirst = firstNameFieldFirst;
    this.lastNameFieldFirst = lastNameFieldFirst;
    this.lastNameFirst = lastNameFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.auto_complete_text1;
      GPDropDown autoCompleteText1 = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText1 == null) {
        break missingId;
      }

      // The cast runs after the first lookup but before the rest. A root that is not a
      // LinearLayout therefore throws ClassCastException once auto_complete_text1 is found, before
      // the remaining ids are checked.
      LinearLayout content = (LinearLayout) rootView;

      id = ResourceIds.first_name_field;
      // Each lookup returns the view with that id, cast to the variable's type. A view of another
      // type fails with ClassCastException rather than the missing-view error.
      GPEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = ResourceIds.first_name_field1;
      GPEditText firstNameField1 = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField1 == null) {
        break missingId;
      }

      id = ResourceIds.first_name_field2;
      GPEditText firstNameField2 = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField2 == null) {
        break missingId;
      }

      id = ResourceIds.first_name_field_first;
      GPEditText firstNameFieldFirst = ViewBindings.findChildViewById(rootView, id);
      if (firstNameFieldFirst == null) {
        break missingId;
      }

      id = ResourceIds.last_name_field_first;
      GPDropDown lastNameFieldFirst = ViewBindings.findChildViewById(rootView, id);
      if (lastNameFieldFirst == null) {
        break missingId;
      }

      id = ResourceIds.last_name_first;
      GPDropDown lastNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (lastNameFirst == null) {
        break missingId;
      }

      // content is passed as both the first and the third constructor argument.
      return new FormBinding(content, autoCompleteText1, content, firstNameField,
          firstNameField1, firstNameField2, firstNameFieldFirst, lastNameFieldFirst,
          lastNameFirst);
    }
    // For example, if first_name_field2 is absent, the three lookups before it succeeded and the
    // message names first_name_field2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
