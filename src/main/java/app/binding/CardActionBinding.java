/*
 * Wraps the card-actions layout in an object holding its LinearLayoutCompat root and four typed
 * child views. inflate builds the tree from DimenRes.item_tools_card_actions, optionally adds it
 * to a parent, then passes the root to bind. bind looks up each child in turn and either returns a
 * complete binding or throws, so a caller never holds a binding with a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardActionBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public CardActionBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton actionButton, @NonNull ImageView iconImage,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the returned view is the layout root, not the parent; the
        // optional addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(DimenRes.item_tools_card_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardActionBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so a break out of the labeled block
        // leaves the first missing child's id for the message. Lookups run in field order: if both
        // iconImage and title were absent, the message names iconImage's resource, because the
        // search stops there.
        int id;
        missingId: {
            id = ViewIds.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            return new CardActionBinding((LinearLayoutCompat) rootView, actionButton, iconImage,
                    subtitle, title);
        }
        // Only reached through a break; the lookups that succeeded before it are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
