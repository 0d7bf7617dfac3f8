/*
 * Binds a fields layout made of two FieldHorizontalView rows, a label and a caption, using the
 * parent as rootView. inflate adds the LayoutIds.fields views into a non-null parent and then
 * binds that parent. bind finds the four children in order and throws with the resource name of
 * the first one that is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.wellavik.planner.ui.views.horizontalfieldview.FieldHorizontalView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FieldsBinding implements ViewBinding {
  @NonNull public final View rootView;

  @NonNull public final FieldHorizontalView firstField;

  @NonNull public final FieldHorizontalView secondField;

  @NonNull public final AppCompatTextView label;

  @NonNull public final TextView caption;

  public FieldsBinding(@NonNull View rootView, @NonNull FieldHorizontalView firstField,
      @NonNull FieldHorizontalView secondField, @NonNull AppCompatTextView label,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.secondField = secondField;
    this.label = label;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching through the two-argument inflate puts the fields directly under parent, so bind
    // has to search parent for them.
    inflater.inflate(LayoutIds.fields, parent);
    return bind(parent);
  }

  @NonNull
  public static FieldsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.firstField;
      FieldHorizontalView firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ViewIds.secondField;
      FieldHorizontalView secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // The label field comes from ViewIds.description, so a missing label is reported under the
      // description id.
      id = ViewIds.description;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any View whose subtree contains the
      // four ids.
      return new FieldsBinding(rootView, firstField, secondField, label, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
