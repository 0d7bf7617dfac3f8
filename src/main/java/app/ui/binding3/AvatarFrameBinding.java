/*
 * Binds an already inflated frame that holds an avatar with title and subtitle text. bind is the
 * only factory here, so the caller must supply a view tree that already exists. Children are found
 * by id in order, and the first absent one aborts with an exception that names its resource.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import net.wellavik.planner.ui.views.avatar.AvatarView;

public final class AvatarFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public AvatarFrameBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarFrameBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.avatarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The subtitle field is filled from ViewIds.text, not from an id named after it. Search the
      // layout by that id when changing this view.
      id = ViewIds.text;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AvatarFrameBinding((FrameLayout) rootView, avatar, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
