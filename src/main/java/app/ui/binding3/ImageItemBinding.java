/*
 * Binds the image item layout, a FrameLayout root with one ImageView child, either through inflate
 * or on an existing view with bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One image of a section's list.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  public ImageItemBinding(@NonNull FrameLayout root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // With a single required child, a missing image throws straight away with its resource name,
    // with no labelled block.
    int id = ViewIds.image;
    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ImageItemBinding((FrameLayout) rootView, image);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent without attaching and added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.imageItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
