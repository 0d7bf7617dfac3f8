/*
 * Holds references to an image view, an icon and three text views inside a FrameLayout root. bind
 * looks them up by id in a fixed order and fails on the first one absent. It works on a tree the
 * caller has already built. Field names differ from the ids they are read from: icon comes from
 * imageIcon, title from imageTitle, subtitle from imageSubtitle and caption from imageCaption.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.presentation.core.view.WWImageView;

import app.resources.ResourceIds;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * image has the type WWImageView. A view of another type under that id fails with
   * ClassCastException at its lookup in bind.
   */
  @NonNull
  public final WWImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull WWImageView image,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters only for the error message. If image and imageTitle are both absent, the
      // message names image.
      id = ResourceIds.image;
      WWImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.imageIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.imageTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.imageSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.imageCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups succeed.
      return new FrameImageBinding((FrameLayout) rootView, image, icon, title, subtitle, caption);
    }
    // Converts the failing id to its resource name, so the error shows a readable name rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
