/*
 * Wraps an avatar card layout so callers reach its avatar, name, four text lines and two footer
 * views through typed final fields instead of repeated id lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up each child in a fixed order and throws on the first
 * one it cannot find, so a binding either holds all nine views or is never created.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.ui.views.avatar.AvatarView;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView thirdLine;

  @NonNull
  public final TextView fourthLine;

  @NonNull
  public final MaterialCardView cardFooter;

  @NonNull
  public final LinearLayout footer;

  public AvatarCardBinding(@NonNull MaterialCardView rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView name, @NonNull TextView firstLine,
      @NonNull TextView secondLine, @NonNull TextView thirdLine, @NonNull TextView fourthLine,
      @NonNull MaterialCardView cardFooter, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
    this.fourthLine = fourthLine;
    this.cardFooter = cardFooter;
    this.footer = footer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The view is then added here only when asked. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.avatarCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, with the avatar found
      // but no name view, id holds ViewIds.avatarName when the block is left.
      id = ViewIds.cardAvatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.avatarName;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = ViewIds.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = ViewIds.thirdLine;
      TextView thirdLine = ViewBindings.findChildViewById(rootView, id);
      if (thirdLine == null) {
        break missingId;
      }

      id = ViewIds.fourthLine;
      TextView fourthLine = ViewBindings.findChildViewById(rootView, id);
      if (fourthLine == null) {
        break missingId;
      }

      id = ViewIds.cardFooter;
      MaterialCardView cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException even when
      // every child was found.
      return new AvatarCardBinding((MaterialCardView) rootView, avatar, name, firstLine, secondLine,
          thirdLine, fourthLine, cardFooter, footer);
    }
    // This point is reached only by a break, so id still holds the view that was not found, and
    // the message shows its resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
