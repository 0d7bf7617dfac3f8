/*
 * Binds a card layout whose MaterialCardView root holds a single VendorInfoView. inflate creates
 * the vendor card layout and passes its root to bind. bind looks up vendor_info and either wraps
 * the two views or throws naming the missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.planner.multi.checklist.presentation.views.VendorInfoView;

import checklist.R;

/** ViewBinding for a card containing a VendorInfoView. */
public final class VendorBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final VendorInfoView vendorInfo;

  public VendorBinding(@NonNull MaterialCardView rootView, @NonNull VendorInfoView vendorInfo) {
    this.rootView = rootView;
    this.vendorInfo = vendorInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vendor_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vendor_info;
      VendorInfoView vendorInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorInfo == null) {
        break missingId;
      }

      // The cast requires the card to be the root itself; a root of any other type throws
      // ClassCastException.
      return new VendorBinding((MaterialCardView) rootView, vendorInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
