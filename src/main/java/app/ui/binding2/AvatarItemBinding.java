/*
 * Holds typed references to the views of an avatar row whose root is a ConstraintLayout. The
 * static bind method looks up the avatar image, the name, the divider and the badge under a given
 * root, and throws with the resource name of the first one that is absent. The constructor then
 * fills the image, initial, initial background and online fields with its own findViewById calls
 * on the root. The root serves as both rootView and container. CardListItemBinding and
 * HtmlCardBinding call bind on their nested avatar rows.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ShapeableImageView avatar;

  @NonNull public final ConstraintLayout container;

  @NonNull public final AppCompatTextView name;

  @NonNull public final View divider;

  @NonNull public final ImageView badge;

  // The chat and friend rows read the avatar's picture, its initial over a coloured circle and the
  // online dot; these sit in the same layout.
  @NonNull public final ImageView image;

  @NonNull public final TextView initial;

  @NonNull public final View initialBackground;

  @NonNull public final View online;

  public AvatarItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView name,
      @NonNull View divider, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.name = name;
    this.divider = divider;
    this.badge = badge;
    // These four are not passed in. findViewById searches rootView and its whole subtree, and it
    // returns null for an id that no view in that tree carries.
    this.image = rootView.findViewById(ViewIds.image);
    this.initial = rootView.findViewById(ViewIds.initial);
    this.initialBackground = rootView.findViewById(ViewIds.initialBackground);
    this.online = rootView.findViewById(ViewIds.online);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.avatar;
      // The lookups run in a fixed order, so the first view that is absent decides which id the
      // error names.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root itself doubles as container, so this cast throws ClassCastException if bind
      // receives any root type other than ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.avatarDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new AvatarItemBinding((ConstraintLayout) rootView, avatar, container, name, divider,
          badge);
    }
    // This is reached only through a break, and id still holds the id being searched for. For
    // example, if the avatar is found but the name is not, the message names ViewIds.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
