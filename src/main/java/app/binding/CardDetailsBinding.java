/*
 * Binds the tools-card details layout, a ConstraintLayout root with eight required descendants:
 * six text views, a frame and a nested constraint layout. inflate creates the tree from
 * DimenRes.item_tools_card_details and hands its root to bind. bind searches for each child in a
 * fixed order, keeps the id of the current search in one variable, and either builds the binding
 * with every reference filled or throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView budget;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView guests;

    @NonNull
    public final FrameLayout guestDetails;

    @NonNull
    public final ConstraintLayout guestsExpanded;

    @NonNull
    public final TextView guestsValue;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView title;

    public CardDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView budget,
            @NonNull TextView date, @NonNull TextView guests, @NonNull FrameLayout guestDetails,
            @NonNull ConstraintLayout guestsExpanded, @NonNull TextView guestsValue,
            @NonNull TextView location, @NonNull TextView title) {
        this.rootView = rootView;
        this.budget = budget;
        this.date = date;
        this.guests = guests;
        this.guestDetails = guestDetails;
        this.guestsExpanded = guestsExpanded;
        this.guestsValue = guestsValue;
        this.location = location;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout's own root; adding it to the
        // parent happens afterwards and needs a non-null parent.
        View root = inflater.inflate(DimenRes.item_tools_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardDetailsBinding bind(@NonNull View rootView) {
        // Shared by all eight lookups, so whatever id was last assigned before a break is the one
        // reported as missing.
        int id;
        missingId: {
            id = ViewIds.budget;
            // The lookup's return type follows the declared variable, so a view of a different
            // class under this id fails with ClassCastException, not with the missing-view
            // message.
            TextView budget = ViewBindings.findChildViewById(rootView, id);
            if (budget == null) {
                break missingId;
            }

            id = ViewIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = ViewIds.guests;
            TextView guests = ViewBindings.findChildViewById(rootView, id);
            if (guests == null) {
                break missingId;
            }

            id = ViewIds.guestDetails;
            FrameLayout guestDetails = ViewBindings.findChildViewById(rootView, id);
            if (guestDetails == null) {
                break missingId;
            }

            // guestsExpanded is a ConstraintLayout found below the root, separate from the root
            // itself, and must be present like the text views.
            id = ViewIds.guestsExpanded;
            ConstraintLayout guestsExpanded = ViewBindings.findChildViewById(rootView, id);
            if (guestsExpanded == null) {
                break missingId;
            }

            id = ViewIds.guestsValue;
            TextView guestsValue = ViewBindings.findChildViewById(rootView, id);
            if (guestsValue == null) {
                break missingId;
            }

            id = ViewIds.location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            // The title field comes from the detailsTitle id, not the title id, so renaming either
            // id in the layout must keep this pairing.
            id = ViewIds.detailsTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the inflated layout's top view is not a
            // ConstraintLayout.
            return new CardDetailsBinding((ConstraintLayout) rootView, budget, date, guests,
                    guestDetails, guestsExpanded, guestsValue, location, title);
        }
        // Only reached through a break; getResourceName gives the readable resource name of the
        // first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
