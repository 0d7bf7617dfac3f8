/*
 * Binds a layout whose root MaterialCardView holds two images, a second card and two guidelines.
 * inflate builds the tree from LayoutIds.cardPair and passes the root to bind. bind checks five
 * ids in a fixed order and either constructs the binding with all five views or throws for the
 * first id it cannot find. The root is never looked up; it is cast from the view passed in.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class CardPairBinding implements ViewBinding {
    /**
     * Holds the root view itself, which is also what getRoot returns.
     */
    @NonNull public final MaterialCardView leftCard;
    /**
     * Filled from the view found under ViewIds.leftImage; the constructor parameter is named
     * leftImage.
     */
    @NonNull public final ImageView bigImage;
    @NonNull public final MaterialCardView rightCard;
    /**
     * Filled from the view found under ViewIds.rightImage.
     */
    @NonNull public final ImageView smallImage;
    @NonNull public final Guideline startGuideline;
    @NonNull public final Guideline endGuideline;

    public CardPairBinding(
            @NonNull MaterialCardView rootView,
            @NonNull ImageView leftImage,
            @NonNull MaterialCardView rightCard,
            @NonNull ImageView rightImage,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline) {
        this.leftCard = rootView;
        this.bigImage = leftImage;
        this.rightCard = rightCard;
        this.smallImage = rightImage;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return leftCard;
    }

    @NonNull
    public static CardPairBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps the returned
        // root equal to the layout's own top view. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(LayoutIds.cardPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPairBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        // Lookups run leftImage, rightCard, rightImage, start_guideline, end_guideline, and the
        // first null stops the block. If both rightCard and end_guideline are missing, only
        // rightCard is reported.
        missingId: {
            id = ViewIds.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ViewIds.rightCard;
            MaterialCardView rightCard = ViewBindings.findChildViewById(rootView, id);
            if (rightCard == null) {
                break missingId;
            }

            id = ViewIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ViewIds.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The cast requires the layout root to be a MaterialCardView, otherwise a
            // ClassCastException is thrown here.
            return new CardPairBinding((MaterialCardView) rootView, leftImage, rightCard,
                    rightImage, startGuideline, endGuideline);
        }
        // For example, if the rightImage lookup returns null, id was last set to
        // ViewIds.rightImage, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
