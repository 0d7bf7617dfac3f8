/*
 * Gives typed access to the views of the constraint card layout: a root ConstraintLayout plus
 * twelve required children. inflate builds the layout from LayoutIds.constraintCard and passes the
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one absent.
 * Several fields take ids with other names: title comes from heading, subtitle from subheading,
 * icon from cardIcon, badge from cardBadge, arrow from endIcon and card from infoCard.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;

public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView date;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final TextView price;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * This constructor takes thirteen arguments in lookup order, not field order, so title comes
     * right after the root and card comes ninth. A direct caller that swaps two arguments of the
     * same type, such as two TextViews, compiles but binds the wrong views.
     */
    public ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull ImageView avatar,
            @NonNull LinearLayout infoRow, @NonNull ImageView badge, @NonNull ImageView arrow,
            @NonNull MaterialCardView card, @NonNull TextView caption, @NonNull View divider,
            @NonNull TextView price, @NonNull TextView date) {
        this.rootView = rootView;
        this.card = card;
        this.caption = caption;
        this.date = date;
        this.divider = divider;
        this.arrow = arrow;
        this.badge = badge;
        this.icon = icon;
        this.infoRow = infoRow;
        this.price = price;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the new root. Any attaching is
        // done explicitly afterwards.
        View root = inflater.inflate(LayoutIds.constraintCard, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // id always holds the id of the lookup in progress, so breaking out reports that child.
        // For example, if heading, cardIcon and subheading resolve but avatar does not, the
        // message names the avatar id, and the remaining eight lookups are skipped.
        missingId: {
            id = ViewIds.heading;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.subheading;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ViewIds.infoRow;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = ViewIds.cardBadge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ViewIds.endIcon;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = ViewIds.infoCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = ViewIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new ConstraintCardBinding((ConstraintLayout) rootView, title, icon, subtitle, avatar,
                    infoRow, badge, arrow, card, caption, divider, price, date);
        }
        // The numeric id is converted to its resource name so the exception message identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
