/*
 * Wraps a layout whose root is a ConstraintLayout holding one ImageView. inflate builds the view
 * tree without attaching it, attaches it when asked and then passes the root to bind. bind looks
 * up the image by id and builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.gesture.DimenRes;
import app.res.ViewIds;

public final class OfferImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    public OfferImageBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards means bind receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(DimenRes.offerImageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferImageBinding bind(@NonNull View rootView) {
        int imageViewId = ViewIds.offerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, imageViewId);
        // A layout lacking the image id fails at once, naming the id's resource, instead of
        // producing a holder with a null view.
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imageViewId));
        }

        // The cast throws if the root is not a ConstraintLayout.
        return new OfferImageBinding((ConstraintLayout) rootView, imageView);
    }
}
