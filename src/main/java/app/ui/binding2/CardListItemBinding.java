/*
 * Binds a card list item whose views are added straight into a parent, so the parent itself acts
 * as rootView. inflate adds the LayoutIds.cardListItem views to the parent and passes the parent
 * to bind. bind finds the avatar row and the footer as nested layouts, binding them through
 * AvatarItemBinding and IconTextBinding, and also finds the card, title, icon and secondary card.
 * Any absent child ends bind with a NullPointerException that names it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardListItemBinding implements ViewBinding {
  @NonNull public final View rootView;

  @NonNull public final AvatarItemBinding avatar;

  @NonNull public final MaterialCardView card;

  @NonNull public final AppCompatTextView title;

  @NonNull public final IconTextBinding footer;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final MaterialCardView secondaryCard;

  public CardListItemBinding(@NonNull View rootView, @NonNull AvatarItemBinding avatar,
      @NonNull MaterialCardView card, @NonNull AppCompatTextView title,
      @NonNull IconTextBinding footer, @NonNull AppCompatImageView icon,
      @NonNull MaterialCardView secondaryCard) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.title = title;
    this.footer = footer;
    this.icon = icon;
    this.secondaryCard = secondaryCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before the inflater is
    // reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why bind is given
    // parent, which then holds the children bind searches for.
    inflater.inflate(LayoutIds.cardListItem, parent);
    return bind(parent);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.avatarItem;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found. If the avatar row lacks one of its own
      // views, that inner bind throws with the inner id, and the lookups below never run.
      AvatarItemBinding binding_avatar = AvatarItemBinding.bind(avatar);

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Like the avatar row, the footer is bound right away, so an incomplete footer throws with
      // the id of its own missing child rather than ViewIds.footer.
      IconTextBinding binding_footer = IconTextBinding.bind(footer);

      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.secondaryCard;
      MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type that contains these ids
      // is accepted.
      return new CardListItemBinding(rootView, binding_avatar, card, title, binding_footer, icon,
          secondaryCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
