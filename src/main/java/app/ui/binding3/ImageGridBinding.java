/*
 * Gives typed access to four shaped image views inside a FrameLayout root. No inflate method is
 * defined, so the caller must already hold an inflated root and pass it to bind. bind resolves
 * image1 to image4 by id in that order and stops at the first one absent.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;

public final class ImageGridBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView image1;

    @NonNull
    public final ShapeableImageView image2;

    @NonNull
    public final ShapeableImageView image3;

    @NonNull
    public final ShapeableImageView image4;

    public ImageGridBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView image1,
            @NonNull ShapeableImageView image2, @NonNull ShapeableImageView image3,
            @NonNull ShapeableImageView image4) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageGridBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Each step records its id before searching, so the first missing image is the one
        // reported. For example, if image1 and image2 exist but image3 is absent, id holds
        // ViewIds.image3 when the block is left, and image4 is never searched.
        missingId: {
            id = ViewIds.image1;
            ShapeableImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = ViewIds.image2;
            ShapeableImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = ViewIds.image3;
            ShapeableImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = ViewIds.image4;
            ShapeableImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new ImageGridBinding((FrameLayout) rootView, image1, image2, image3, image4);
        }
        // The message uses the resource name of the missing id, not its numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
