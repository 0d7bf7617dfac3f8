/*
 * Wraps an already inflated ConstraintLayout and exposes four of its descendants as typed final
 * fields. bind searches for them by ID in a fixed order and builds the binding only when all four
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing one.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIdsD;

/**
 * View container with an image view, two texts and a linear layout.
 */
public final class ImageContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    /**
     * Looked up with ResourceIdsD.itemsContainer, the same constant CoordinatorScreenBinding uses
     * for its container field.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    /**
     * Looked up with ResourceIdsD.secondaryLabel, which ImageTwoTextBinding binds as secondText.
     * Here the view must be an AppCompatTextView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView emojiLabel;

    public ImageContainerBinding(@NonNull ConstraintLayout root,
                                 @NonNull ImageView image,
                                 @NonNull LinearLayout container,
                                 @NonNull TextView label,
                                 @NonNull AppCompatTextView emojiLabel) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.label = label;
        this.emojiLabel = emojiLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageContainerBinding bind(@NonNull View rootView) {
        // The image is checked first. If it is absent, id still holds containerImage and the other
        // three lookups are skipped.
        int id = ResourceIdsD.containerImage;
        ImageView image;
        image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ResourceIdsD.itemsContainer;
            LinearLayout container;
            container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ResourceIdsD.containerLabel;
                TextView label;
                label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ResourceIdsD.secondaryLabel;
                    AppCompatTextView emojiLabel;
                    emojiLabel = ViewBindings.findChildViewById(rootView, id);
                    if (emojiLabel != null) {
                        // The root cast happens only here, after all lookups have succeeded.
                        return new ImageContainerBinding((ConstraintLayout) rootView,
                                image, container, label, emojiLabel);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
