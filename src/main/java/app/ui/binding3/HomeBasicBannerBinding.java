/*
 * Wraps a frame layout whose only required child is a home banner view. inflate creates the view
 * tree and bind finds the banner by ViewIds.basicBanner, or throws with that id's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.multi.home.presentation.views.HomeScreenBasicBanner;

public final class HomeBasicBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeScreenBasicBanner banner;

  public HomeBasicBannerBinding(@NonNull FrameLayout rootView,
      @NonNull HomeScreenBasicBanner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBasicBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true, parent must not be null,
    // because addView is then called on it.
    View root = inflater.inflate(LayoutIds.homeBasicBanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBasicBannerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A null result breaks out of the block, and the exception below reports this id by name.
      id = ViewIds.basicBanner;
      HomeScreenBasicBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HomeBasicBannerBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
