/*
 * Binds an HTML card that reuses the avatar row as its header and the icon-text row as its footer,
 * with the parent serving as rootView. inflate adds the LayoutIds.htmlCard views into the parent
 * and binds that parent. bind finds the header, card, footer and description in that order. It
 * binds the header and the footer through their own bind methods as soon as each one is found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HtmlCardBinding implements ViewBinding {
  @NonNull public final View rootView;

  @NonNull public final AvatarItemBinding header;

  @NonNull public final MaterialCardView card;

  @NonNull public final IconTextBinding footer;

  @NonNull public final TextView description;

  public HtmlCardBinding(@NonNull View rootView, @NonNull AvatarItemBinding header,
      @NonNull MaterialCardView card, @NonNull IconTextBinding footer,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.header = header;
    this.card = card;
    this.footer = footer;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.htmlCard, parent);
    return bind(parent);
  }

  @NonNull
  public static HtmlCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The header is looked up under ViewIds.avatarItem, the same id CardListItemBinding uses for
      // its avatar row.
      id = ViewIds.avatarItem;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the header row lacks one of its own views, AvatarItemBinding.bind throws first, naming
      // the inner id rather than avatarItem.
      AvatarItemBinding binding_header = AvatarItemBinding.bind(header);

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // An incomplete footer throws from IconTextBinding.bind, naming the footer's own child id,
      // before the description is looked up.
      IconTextBinding binding_footer = IconTextBinding.bind(footer);

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // rootView stays an uncast View, so any parent that holds the four views is accepted.
      return new HtmlCardBinding(rootView, binding_header, card, binding_footer, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
