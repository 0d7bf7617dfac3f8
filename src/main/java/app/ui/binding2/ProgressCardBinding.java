/*
 * Binds the progress_card layout, whose MaterialCardView root must hold two image views, an
 * AppCompatTextView and a ProgressBar. inflate creates the root, adds it to parent when asked, and
 * passes it to bind. bind finds the four children in a fixed order after recording each id. It
 * throws a NullPointerException naming the first id whose lookup returns null. getRoot returns the
 * card that bind cast from its argument.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    /**
     * bind assigns the label view as an AppCompatTextView. A view of another type with id label
     * throws ClassCastException there rather than the missing-view error.
     */
    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final ProgressBar progress;

    public ProgressCardBinding(@NonNull MaterialCardView root, @NonNull ImageView icon,
            @NonNull ImageView image, @NonNull AppCompatTextView label,
            @NonNull ProgressBar progress) {
        this.root = root;
        this.icon = icon;
        this.image = image;
        this.label = label;
        this.progress = progress;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params. The root joins parent only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Each id is set before its lookup, so if image is missing the message names image and the
        // label and progress lookups never run.
        missingId: {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast to MaterialCardView throws ClassCastException if the root is of any other
            // type.
            return new ProgressCardBinding((MaterialCardView) rootView, icon, image, label, progress);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. Otherwise it gives the name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
