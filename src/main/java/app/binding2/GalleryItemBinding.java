/*
 * Wraps one gallery photo item. inflate builds the vendor gallery layout and passes its root to
 * bind, which looks up four required children in a fixed order and keeps them with the FrameLayout
 * root. A missing child ends the lookup at once with a NullPointerException naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.resources.ResourceIds;

/**
 * Typed references to a photo of a vendor card's gallery (layout vendor_gallery_item): the photo and
 * the link shown over the last one.
 */
public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lastContainer;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final ImageView lastIcon;

  private GalleryItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout lastContainer, @NonNull TextView lastText, @NonNull ImageView lastIcon) {
    this.rootView = rootView;
    this.image = image;
    this.lastContainer = lastContainer;
    this.lastText = lastText;
    this.lastIcon = lastIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.vendorGalleryItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path. Each step stores its id in
    // id before searching, and the block is only ever left by break, because success returns from
    // inside it.
    missingId: {
      id = ResourceIds.galleryImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ResourceIds.galleryLastContainer;
      LinearLayout lastContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastContainer == null) {
        break missingId;
      }
      id = ResourceIds.galleryLastText;
      TextView lastText = ViewBindings.findChildViewById(rootView, id);
      if (lastText == null) {
        break missingId;
      }
      id = ResourceIds.galleryLastIcon;
      ImageView lastIcon = ViewBindings.findChildViewById(rootView, id);
      if (lastIcon == null) {
        break missingId;
      }
      // This line is reached only when all four lookups have succeeded; the root cast requires a
      // FrameLayout at the top of the layout.
      return new GalleryItemBinding((FrameLayout) rootView, image, lastContainer, lastText, lastIcon);
    }
    // id still holds the lookup that failed. For example, if galleryLastText is absent, image and
    // lastContainer were found, the third break fires, and the message names galleryLastText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
