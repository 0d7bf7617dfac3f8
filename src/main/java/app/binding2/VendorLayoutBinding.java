/*
 * Binds a vendor list item whose FrameLayout root contains six included sections. bind first finds
 * the six section roots by ID in a fixed order: card, image, pin location, suggest button, suggest
 * near and near item. It stops at the first one that is missing. Only when all six are present
 * does it bind each section with its own binding class and wrap them together with the root.
 * inflate creates the layout and feeds it to the same bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ButtonBarBinding2;
import app.res.LayoutIds;
import app.resources.ResourceIds;

/**
 * Typed references to a row of the vendors list (layout vendor_layout): its six sections, each an
 * included layout with its own binding.
 */
public final class VendorLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardItemBinding card;

  @NonNull
  public final FrameImageBinding image;

  /**
   * The three row fields share one binding type. Each is bound from its own section root, so the
   * IDs inside those rows can repeat without clashing.
   */
  @NonNull
  public final VendorRowBinding pinLocation;

  @NonNull
  public final ButtonBarBinding2 suggestButton;

  @NonNull
  public final VendorRowBinding suggestNear;

  @NonNull
  public final VendorRowBinding nearItem;

  private VendorLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardItemBinding card,
      @NonNull FrameImageBinding image, @NonNull VendorRowBinding pinLocation,
      @NonNull ButtonBarBinding2 suggestButton, @NonNull VendorRowBinding suggestNear,
      @NonNull VendorRowBinding nearItem) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.pinLocation = pinLocation;
    this.suggestButton = suggestButton;
    this.suggestNear = suggestNear;
    this.nearItem = nearItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given here only for layout parameters. The item is added to it below when
    // attachToParent is true, and a non-null parent is then required.
    View root = inflater.inflate(LayoutIds.vendorLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.vendorCard;
      // Sections are fetched as plain View because each is handed to a section binding's bind in
      // the return below.
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = ResourceIds.vendorImage;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ResourceIds.pinLocation;
      View pinLocation = ViewBindings.findChildViewById(rootView, id);
      if (pinLocation == null) {
        break missingId;
      }
      id = ResourceIds.suggestButton;
      View suggestButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestButton == null) {
        break missingId;
      }
      id = ResourceIds.suggestNear;
      View suggestNear = ViewBindings.findChildViewById(rootView, id);
      if (suggestNear == null) {
        break missingId;
      }
      id = ResourceIds.nearItem;
      View nearItem = ViewBindings.findChildViewById(rootView, id);
      if (nearItem == null) {
        break missingId;
      }
      // These section binds run only after all six lookups succeed. A failure inside one, such as
      // VendorRowBinding.bind not finding rowText, throws from that binding and names its own
      // inner ID rather than a section ID.
      return new VendorLayoutBinding((FrameLayout) rootView, CardItemBinding.bind(card),
          FrameImageBinding.bind(image), VendorRowBinding.bind(pinLocation),
          ButtonBarBinding2.bind(suggestButton), VendorRowBinding.bind(suggestNear),
          VendorRowBinding.bind(nearItem));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
