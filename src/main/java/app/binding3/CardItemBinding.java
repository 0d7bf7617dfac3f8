/*
 * Exposes the views of a card item: a photo card with its image-and-text view, a name, and a
 * secondary card with a count. bind resolves them under a ConstraintLayout root in a fixed order
 * and returns a binding only when all five are present; root and innerLayout then hold the same
 * view. ScreenContentBinding reuses bind for its card section, so a failure here also stops that
 * outer bind.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.Id;
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final MaterialCardView photoCard;
    @NonNull
    public final SimpleImageTextView imageView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final MaterialCardView secondaryCard;
    @NonNull
    public final TextView countText;

    public CardItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout, @NonNull MaterialCardView photoCard, @NonNull SimpleImageTextView image, @NonNull TextView name, @NonNull MaterialCardView secondaryCard, @NonNull TextView count) {
        this.root = root;
        this.innerLayout = layout;
        this.photoCard = photoCard;
        this.imageView = image;
        this.nameText = name;
        this.secondaryCard = secondaryCard;
        this.countText = count;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        // Casting first means a root that is not a ConstraintLayout throws ClassCastException
        // before any child is searched.
        ConstraintLayout layout = (ConstraintLayout) view;
        // Only the first missing child is reported. Once a lookup returns null, control skips
        // straight to the throw with viewId still set to that child's id.
        int viewId = Id.photoCard;
        MaterialCardView photoCard = (MaterialCardView) ViewBindings.findChildViewById(view, viewId);
        if (photoCard != null) {
            // Id.imageText is shared with WelneLioBinding2; both layouts must define it as a
            // SimpleImageTextView.
            viewId = Id.imageText;
            SimpleImageTextView imageView = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
            if (imageView != null) {
                viewId = Id.nameText;
                TextView nameText = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (nameText != null) {
                    viewId = Id.secondaryCard;
                    MaterialCardView secondaryCard = (MaterialCardView) ViewBindings.findChildViewById(view, viewId);
                    if (secondaryCard != null) {
                        viewId = Id.countText;
                        TextView countText = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (countText != null) {
                            return new CardItemBinding(layout, layout, photoCard, imageView, nameText, secondaryCard, countText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, when only the last lookup failed, the message holds the count text's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
