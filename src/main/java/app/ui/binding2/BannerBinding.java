/*
 * Holds typed references to a ConstraintLayout root and the BannerGenericView under it with id
 * ViewIds.banner. There is no inflate, so the caller inflates the layout itself and passes its
 * root to bind, which returns the binding or throws naming the missing id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.ui.views.banners.BannerGenericView;

import app.res2.ViewIds;

public final class BannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BannerGenericView bannerView;

  public BannerBinding(@NonNull ConstraintLayout root, @NonNull BannerGenericView bannerView) {
    this.root = root;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView is cast to ConstraintLayout only after the lookup succeeds, so a root of another
   * class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the child view if it is missing.
    int id;
    missingId: {
      id = ViewIds.banner;
      BannerGenericView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new BannerBinding((ConstraintLayout) rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
