/*
 * Binds the flexible_rating_card layout, whose ConstraintLayout root must hold an image, a
 * MaterialCardView, a LinearLayout, a FlexibleRatingBar and three text views. inflate creates the
 * root, adds it to parent when asked, and calls bind. bind searches for the seven children in a
 * fixed order, recording each id before its lookup. On the first null it throws a
 * NullPointerException built from that id's resource name. It casts the root and builds the
 * binding only after every child is found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.planner.ui.views.flexibleratingbar.FlexibleRatingBar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FlexibleRatingCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout ratingContainer;

    @NonNull
    public final FlexibleRatingBar ratingBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Set from the constructor parameter named date, which bind fills from the caption id.
     */
    @NonNull
    public final TextView count;

    /**
     * Stores the views as given, with the last parameter going into count. bind is the path that
     * checks them for null.
     */
    public FlexibleRatingCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image, @NonNull MaterialCardView card,
            @NonNull LinearLayout ratingContainer,
            @NonNull FlexibleRatingBar ratingBar, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView date) {
        this.rootView = rootView;
        this.image = image;
        this.card = card;
        this.ratingContainer = ratingContainer;
        this.ratingBar = ratingBar;
        this.title = title;
        this.subtitle = subtitle;
        this.count = date;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexibleRatingCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params at inflation. It receives the root only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.flexible_rating_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlexibleRatingCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // The order of lookups decides which view is reported. If the card and the rating bar are
        // both missing, only card is named, because the search stops there.
        missingId: {
            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.rating_container;
            LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingContainer == null) {
                break missingId;
            }

            id = ViewIds.flexible_rating_bar;
            // The found view is assigned as a FlexibleRatingBar. If the view with this id has
            // another type, the assignment throws ClassCastException instead of the missing-view
            // error.
            FlexibleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // title reads rating_title, subtitle reads headline and count reads caption; the field
            // names do not match the layout ids.
            id = ViewIds.rating_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.headline;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.caption;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException for a root of any other type.
            return new FlexibleRatingCardBinding((ConstraintLayout) rootView, image, card,
                    ratingContainer, ratingBar, title, subtitle, date);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. Otherwise it supplies the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
