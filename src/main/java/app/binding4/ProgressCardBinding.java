/*
 * Exposes a card, a progress bar and two text views found under an existing ConstraintLayout. bind
 * looks them up by ID in that order and either builds the binding or throws a NullPointerException
 * naming the first ID it could not find.
 */
package app.binding4;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIdsD;

/**
 * Container view with a card, a progress bar and two texts.
 */
public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView label;

    /**
     * Bound from ResourceIdsD.cardEmojiLabel and typed as AppCompatTextView, so a view with that
     * ID of any other class fails the assignment in bind with ClassCastException. label, from
     * cardLabel, accepts any TextView.
     */
    @NonNull
    public final AppCompatTextView emojiLabel;

    public ProgressCardBinding(@NonNull ConstraintLayout root,
                               @NonNull MaterialCardView card,
                               @NonNull ProgressBar progress,
                               @NonNull TextView label,
                               @NonNull AppCompatTextView emojiLabel) {
        this.root = root;
        this.card = card;
        this.progress = progress;
        this.label = label;
        this.emojiLabel = emojiLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        // If the card is missing, id stays ResourceIdsD.card and no further lookups run. If only
        // the emoji label is missing, three lookups succeed first and the message names
        // cardEmojiLabel.
        int id = ResourceIdsD.card;
        MaterialCardView card;
        card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = ResourceIdsD.progress;
            ProgressBar progress;
            progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = ResourceIdsD.cardLabel;
                TextView label;
                label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ResourceIdsD.cardEmojiLabel;
                    AppCompatTextView emojiLabel;
                    emojiLabel = ViewBindings.findChildViewById(rootView, id);
                    if (emojiLabel != null) {
                        // The cast happens after all four children are found, so a wrong root type
                        // throws ClassCastException instead of the missing-view message.
                        return new ProgressCardBinding((ConstraintLayout) rootView,
                                card, progress, label, emojiLabel);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
