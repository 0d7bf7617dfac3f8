/*
 * Gives typed access to the views of the action card layout so callers avoid repeated id lookups.
 * inflate builds the layout from LayoutIds.actionCard and passes the new root to bind. bind finds
 * each required child by id in a fixed order and wraps them, with the root, in one binding whose
 * fields are final. The root must be a FrameLayout, because bind casts it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ActionCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final View divider;

    @NonNull
    public final GPButton primaryButton;

    @NonNull
    public final GPButton secondaryButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Arguments arrive in a different order from the fields: divider comes before card, and
     * barrier after card. Any direct caller must follow this parameter order, as bind does.
     */
    public ActionCardBinding(@NonNull FrameLayout rootView, @NonNull View divider,
            @NonNull MaterialCardView card, @NonNull Barrier barrier, @NonNull ImageView image,
            @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull GPButton primaryButton, @NonNull GPButton secondaryButton) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.card = card;
        this.divider = divider;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the new root rather than the
        // parent, while a non-null parent still supplies layout params. Attaching happens
        // separately just below.
        View root = inflater.inflate(LayoutIds.actionCard, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Each lookup first stores its id in id, so a failed lookup breaks out of this block with
        // id naming exactly that child. If every lookup succeeds, the method returns from inside
        // the block and never reaches the throw. For example, if divider and card are found but
        // barrier is not, id holds ViewIds.barrier and the image, title, subtitle and button
        // lookups never run.
        missingId: {
            id = ViewIds.actionDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.actionCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.actionImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.actionTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.actionSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            GPButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            GPButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
            return new ActionCardBinding((FrameLayout) rootView, divider, card, barrier, image, title,
                    subtitle, primaryButton, secondaryButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
