/*
 * Binds the rating_card layout, whose MaterialCardView root must contain two image views, an
 * AppCompatRatingBar, four text views and a LinearLayout. inflate creates the root, adds it to
 * parent only when asked, and passes it to bind. bind runs eight lookups in a fixed order, storing
 * each id before searching. At the first null it leaves the labeled block and throws a
 * NullPointerException carrying that id's resource name. The root is cast and the binding created
 * only when every lookup succeeds.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class RatingCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView badge;

    /**
     * bind assigns the rating bar as an AppCompatRatingBar. A view of another type with id
     * rating_bar throws ClassCastException there.
     */
    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView price;

    /**
     * Filled from the view with id detail.
     */
    @NonNull
    public final TextView reviewCount;

    /**
     * Filled from the view with id container. It is the last view bind looks up.
     */
    @NonNull
    public final LinearLayout container;

    public RatingCardBinding(@NonNull MaterialCardView root, @NonNull ImageView thumbnail,
            @NonNull ImageView badge, @NonNull AppCompatRatingBar ratingBar,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView price,
            @NonNull TextView reviewCount, @NonNull LinearLayout container) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.ratingBar = ratingBar;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.reviewCount = reviewCount;
        this.container = container;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent with attach off, so parent supplies its layout
        // params. It is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.rating_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Lookups run in the order their ids are set. If title and price are both missing, the
        // search stops at title and only title is reported.
        missingId: {
            id = ViewIds.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ViewIds.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ViewIds.rating_bar;
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // Reads the detail id into reviewCount.
            id = ViewIds.detail;
            TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
            if (reviewCount == null) {
                break missingId;
            }

            id = ViewIds.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast to MaterialCardView runs only after all eight children are found. A root of
            // another type throws ClassCastException here.
            return new RatingCardBinding((MaterialCardView) rootView, thumbnail, badge, ratingBar,
                    title, subtitle, price, reviewCount, container);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. Otherwise it gives the package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
