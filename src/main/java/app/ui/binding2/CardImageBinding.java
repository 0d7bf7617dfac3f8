/*
 * Binds the card image layout: a MaterialCardView root holding one ImageView. inflate creates the
 * tree from LayoutIds.cardImage and optionally attaches it to the parent. bind then finds the
 * image by ViewIds.cardImage, or throws a NullPointerException that names the missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class CardImageBinding implements ViewBinding {
    @NonNull public final MaterialCardView root;
    @NonNull public final ImageView image;

    public CardImageBinding(@NonNull MaterialCardView root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so bind always receives the layout's own root, not the
        // parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.cardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = ViewIds.cardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root must really be a MaterialCardView; any other root type throws a
            // ClassCastException here, after the image lookup has already passed.
            return new CardImageBinding((MaterialCardView) rootView, image);
        }
        // Only reached through the break, so id is ViewIds.cardImage. getResourceName throws its
        // own exception if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
