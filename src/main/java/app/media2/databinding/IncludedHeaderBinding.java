/*
 * Ties the gallery_photo layout to typed fields. inflate builds the views and passes the root to
 * bind, which looks up the image and loading children and fails if either is absent. Callers then
 * use image, loading and getRoot without further lookups.
 */
package app.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the gallery's photo page: the image and its loader. */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull private final View root;
  @NonNull public final ImageView image;
  @NonNull public final View loading;

  private IncludedHeaderBinding(@NonNull View root, ImageView image, View loading) {
    this.root = root;
    this.image = image;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the returned view is the layout root and not the
    // parent; the view is added to the parent just below.
    View root = inflater.inflate(R.layout.gallery_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    View loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    // A layout lacking either id fails at bind time instead of leaving a null field.
    if (image == null || loading == null) {
      throw new NullPointerException("Missing required view in gallery_photo");
    }
    return new IncludedHeaderBinding(rootView, image, loading);
  }
}
