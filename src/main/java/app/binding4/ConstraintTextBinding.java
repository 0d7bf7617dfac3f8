/*
 * Holds typed references to a ConstraintLayout root and four of its descendants. One of those
 * descendants is wrapped in a nested HeaderSectionBinding2. The static bind method looks up each
 * child by id in a fixed order. It either builds the holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderSectionBinding2 header;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final View footer;

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderSectionBinding2 header, @NonNull View divider, @NonNull TextView label,
      @NonNull View footer) {
    this.rootView = rootView;
    this.header = header;
    this.divider = divider;
    this.label = label;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Each break leaves this block with id still set to the lookup that failed, so control skips
    // the return and reaches the exception below; for example, a missing label leaves id equal to
    // ViewIds.label.
    missingId: {
      id = ViewIds.headerSection;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header subtree is bound here, before the divider, label and footer are checked, so it
      // is built even when a later lookup fails and is then discarded.
      HeaderSectionBinding2 binding_header = HeaderSectionBinding2.bind(header);

      id = ViewIds.row;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ConstraintTextBinding((ConstraintLayout) rootView, binding_header, divider, label,
          footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
