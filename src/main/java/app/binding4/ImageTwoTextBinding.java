/*
 * Exposes an image and two text views found under an existing ConstraintLayout. bind looks each
 * one up by ID, image first, and either builds the binding or throws a NullPointerException naming
 * the first absent ID.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIdsD;

/**
 * View container with an image view and two texts.
 */
public final class ImageTwoTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    /**
     * Bound from ResourceIdsD.primaryLabel; secondText is bound from secondaryLabel.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public ImageTwoTextBinding(@NonNull ConstraintLayout root,
                               @NonNull ImageView image,
                               @NonNull TextView firstText,
                               @NonNull TextView secondText) {
        this.root = root;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTwoTextBinding bind(@NonNull View rootView) {
        // Each failed check falls through to the shared throw with id unchanged. For example, a
        // missing primary label leaves id at ResourceIdsD.primaryLabel, and the secondary label is
        // never searched.
        int id = ResourceIdsD.iconImage;
        ImageView image;
        image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ResourceIdsD.primaryLabel;
            TextView firstText;
            firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = ResourceIdsD.secondaryLabel;
                TextView secondText;
                secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    // rootView must itself be a ConstraintLayout; otherwise this cast throws
                    // ClassCastException after the three lookups.
                    return new ImageTwoTextBinding((ConstraintLayout) rootView,
                            image, firstText, secondText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
