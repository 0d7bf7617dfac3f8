/*
 * Binds a layout whose LinearLayout root holds one required button. bind() wraps an existing view,
 * and inflate() inflates the layout and then calls bind().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import app.gesture.DimenRes;
import app.res.ViewIds;

public final class ActionButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatButton actionButton;

  public ActionButtonBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatButton actionButton) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    int id = ViewIds.actionButton;
    // A missing button throws a NullPointerException that names the resource id, so a layout
    // without the button fails here rather than at its first use.
    AppCompatButton actionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActionButtonBinding((LinearLayout) rootView, actionButton);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind() casts to LinearLayout;
    // inflating attached would return the parent instead. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(DimenRes.actionButtonLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
