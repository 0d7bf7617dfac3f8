/*
 * Gives typed access to a checkbox row laid out in a CoordinatorLayout, with a title, an image and
 * a subtitle. inflate creates the row and delegates to bind, which resolves the four children in a
 * fixed order. The first child that is missing stops binding with an exception that names its id,
 * so no partly filled binding ever escapes.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  public CheckboxItemBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView title, @NonNull ImageView image, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only to build layout params; attaching is done by hand below. A
    // null parent works unless attachToParent is true, in which case addView throws.
    View root = inflater.inflate(LayoutIds.checkboxItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so after any break the variable points at the
      // child that failed.
      id = ViewIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.checkTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.checkImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // subtitle is looked up by ViewIds.text, so the field name does not match the layout id.
      id = ViewIds.text;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout's root is a CoordinatorLayout.
      return new CheckboxItemBinding((CoordinatorLayout) rootView, checkBox, title, image,
          subtitle);
    }
    // Only a break reaches this line, which turns the failed id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
