/*
 * Binds a ConstraintLayout root that must contain one GPLink child under the link id; bind throws
 * a NullPointerException naming that id if it is missing.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import resources.ResourceIds;

public final class LinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GPLink link;

  public LinkBinding(@NonNull ConstraintLayout rootView, @NonNull GPLink link) {
    this.rootView = rootView;
    this.link = link;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.link;
      // A null result means no view with the link id was found, and the break skips construction.
      GPLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LinkBinding((ConstraintLayout) rootView, link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
