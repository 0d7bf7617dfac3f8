/*
 * Binds the summary-row layout, whose root is a MaterialCardView holding an icon and two text
 * views. Both inflate overloads end in bind, which finds the three children in order and either
 * returns a complete binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardSummaryBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    public CardSummaryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView iconImage,
            @NonNull TextView statusText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the card's layout params are not resolved against a container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the card root is returned; addView below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(DimenRes.item_summary_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSummaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon comes from the summaryIcon id and statusText from the title id, so field
            // names and layout ids differ; only titleText shares its id's name.
            id = ViewIds.summaryIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a MaterialCardView.
            return new CardSummaryBinding((MaterialCardView) rootView, iconImage, statusText,
                    titleText);
        }
        // Only reached through a break; id holds the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
