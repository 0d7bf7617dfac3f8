/*
 * Binds a layout whose root is itself a GPLink, storing that one view as both rootView and
 * linkFirst.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;

public final class LinkPairBinding implements ViewBinding {
  @NonNull
  public final GPLink rootView;

  @NonNull
  public final GPLink linkFirst;

  public LinkPairBinding(@NonNull GPLink rootView, @NonNull GPLink linkFirst) {
    this.rootView = rootView;
    this.linkFirst = linkFirst;
  }

  @Override
  @NonNull
  public GPLink getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPairBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException labelled rootView before the cast; a
    // non-null view that is not a GPLink throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the link.
    GPLink linkFirst = (GPLink) rootView;

    return new LinkPairBinding(linkFirst, linkFirst);
  }
}
