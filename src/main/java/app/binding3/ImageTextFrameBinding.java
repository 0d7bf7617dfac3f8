/*
 * Binds a FrameLayout root holding an image and two text views. There is no inflate method, so
 * callers pass an already inflated root to bind. bind looks up frame_image, frame_title and
 * frame_subtitle in that order and throws naming the first one missing.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import checklist.R;

/** ViewBinding for FrameLayout with two TextViews and one ImageView. */
public final class ImageTextFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public ImageTextFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextFrameBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw below can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.frame_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.frame_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after all three children were found.
      return new ImageTextFrameBinding((FrameLayout) rootView, image, title, subtitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
