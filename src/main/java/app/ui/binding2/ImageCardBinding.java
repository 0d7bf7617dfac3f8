/*
 * Binds the image_card layout, whose ConstraintLayout root must contain a MaterialCardView, two
 * image views and a text view. inflate builds the root, adds it to parent only on request, and
 * passes it to bind. bind looks up the four children in order and records each id first. A null
 * result throws a NullPointerException that names the missing view's resource, and later lookups
 * are skipped.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the view with id image_card.
     */
    @NonNull
    public final MaterialCardView card;

    /**
     * Filled from the view with id preview.
     */
    @NonNull
    public final ImageView image;

    /**
     * Filled from the view with id img_result.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Filled from the view with id txt_result.
     */
    @NonNull
    public final TextView title;

    public ImageCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull ImageView image, @NonNull ImageView icon, @NonNull TextView title) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so that parent supplies the layout params. The root is added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Setting id before each lookup means a break leaves id naming the missing view. If
        // preview is absent, the message names preview.
        missingId: {
            id = ViewIds.image_card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.preview;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.img_result;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.txt_result;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four children are found, and a
            // different root type throws ClassCastException.
            return new ImageCardBinding((ConstraintLayout) rootView, card, image, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
