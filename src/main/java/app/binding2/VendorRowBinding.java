/*
 * Binds one icon-and-text row under a LinearLayout root. It has no inflate, so it only wraps a row
 * that already exists, as VendorLayoutBinding does for three of its sections.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * Typed references to a one-line row of the vendors list (layout vendor_row): its icon and text.
 */
public final class VendorRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private VendorRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorRowBinding bind(@NonNull View rootView) {
    // The lookups are scoped to rootView, so rowIcon and rowText resolve inside this row even when
    // sibling rows use the same IDs. id tracks the current lookup, so the exception names rowIcon
    // or rowText, whichever failed first.
    int id = ResourceIds.rowIcon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = ResourceIds.rowText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        return new VendorRowBinding((LinearLayout) rootView, icon, text);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
