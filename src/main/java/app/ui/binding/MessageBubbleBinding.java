/*
 * Wraps the views of the message bubble layout so callers reach the avatar, card, amount and
 * message texts, action button and footer through typed fields instead of lookups. inflate adds
 * the layout's views to the given parent and then calls bind on that same parent, so every child
 * is searched for under it; bind can also be called directly on a view that already holds them.
 * The avatar and footer views are handed on to AvatarItemBinding.bind and IconTextBinding.bind,
 * and the nested bindings they return are stored as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import app.ui.binding2.AvatarItemBinding;
import app.ui.binding2.IconTextBinding;

/**
 * Binding for the merge-style message bubble: the root field is the parent passed to inflate.
 */
public final class MessageBubbleBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final AvatarItemBinding avatar;
    @NonNull public final MaterialCardView bubble;
    @NonNull public final TextView amount;
    @NonNull public final TextView message;
    @NonNull public final Button actionButton;
    @NonNull public final IconTextBinding footer;

    /**
     * Stores the given views as they are, with no lookup or check; bind is the path that makes
     * sure each child exists before calling it.
     */
    public MessageBubbleBinding(
            @NonNull View root,
            @NonNull AvatarItemBinding avatar,
            @NonNull MaterialCardView bubble,
            @NonNull TextView amount,
            @NonNull TextView message,
            @NonNull Button actionButton,
            @NonNull IconTextBinding footer
    ) {
        this.root = root;
        this.avatar = avatar;
        this.bubble = bubble;
        this.amount = amount;
        this.message = message;
        this.actionButton = actionButton;
        this.footer = footer;
    }

    @NonNull
    public static MessageBubbleBinding bind(@NonNull View view) {
        // id always holds the id of the view being looked up, so when a lookup fails, the throw
        // after the nested checks reports that one. For example, with the card present but no
        // amount view, the message names ViewIds.amount.
        int id = ViewIds.avatarItem;
        View avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            AvatarItemBinding bindingAvatar = AvatarItemBinding.bind(avatar);
            id = ViewIds.bubble;
            MaterialCardView bubble = ViewBindings.findChildViewById(view, id);
            if (bubble != null) {
                id = ViewIds.amount;
                TextView amount = ViewBindings.findChildViewById(view, id);
                if (amount != null) {
                    id = ViewIds.message;
                    TextView message = ViewBindings.findChildViewById(view, id);
                    if (message != null) {
                        id = ViewIds.actionButton;
                        Button actionButton = ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            id = ViewIds.footer;
                            View footer = ViewBindings.findChildViewById(view, id);
                            if (footer != null) {
                                return new MessageBubbleBinding(view, bindingAvatar, bubble, amount, message,
                                        actionButton, IconTextBinding.bind(footer));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the layout is merged into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind then
        // runs on parent rather than on a returned view.
        inflater.inflate(LayoutIds.messageBubble, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
