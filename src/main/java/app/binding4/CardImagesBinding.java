/*
 * Wraps a LinearLayout root and its three required children, a MaterialCardView and two
 * ImageViews. No inflate is offered, so the caller inflates the view and hands it to bind. bind
 * looks up card, primaryImage and secondaryImage in that order and throws for the first one that
 * is absent.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import app.res.ViewIds;

public final class CardImagesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    public CardImagesBinding(
        @NonNull LinearLayout root,
        @NonNull MaterialCardView card,
        @NonNull ImageView primaryImage,
        @NonNull ImageView secondaryImage
    ) {
        this.root = root;
        this.card = card;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardImagesBinding bind(@NonNull View rootView) {

        int id;
        // Any null lookup breaks out here with id left at the failing ID. With card present but
        // primaryImage missing, the message names ViewIds.primaryImage.
        missingId: {
            id = ViewIds.card;
            // findChildViewById takes its return type from the variable, so a view with this ID
            // but of another class causes ClassCastException.
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.primaryImage;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = ViewIds.secondaryImage;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout for this cast to succeed.
            return new CardImagesBinding((LinearLayout) rootView, card, primaryImage, secondaryImage
        );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
