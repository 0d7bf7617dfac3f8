/*
 * Binds the dual_card layout, whose MaterialCardView root must contain two image views and three
 * text views. inflate builds the root, adds it to parent when asked, and passes it to bind. bind
 * finds the children in a fixed order and throws a NullPointerException naming the first missing
 * id. Between lookups it also casts the root to MaterialCardView and passes that one object as
 * both the rootView and the root argument. As a result, getRoot and the root field always return
 * the same card.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class DualCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView badge;

    /**
     * Always the same object as rootView, because bind passes its cast root for both constructor
     * arguments.
     */
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Filled from the view with id detail.
     */
    @NonNull
    public final TextView detail;

    public DualCardBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView image, @NonNull ImageView badge,
            @NonNull MaterialCardView root, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView detail) {
        this.rootView = rootView;
        this.image = image;
        this.badge = badge;
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DualCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so that parent supplies the layout params. It is added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.dual_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Each lookup first sets id, so a break leaves id naming the missing view, for example
        // badge_icon if the badge is absent.
        missingId: {
            id = ViewIds.main_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.badge_icon;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The card is not looked up but taken by casting rootView. This cast runs after the
            // image and badge checks, so a missing image or badge is reported before any
            // ClassCastException from a root of the wrong type.
            MaterialCardView root = (MaterialCardView) rootView;

            id = ViewIds.card_name;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.card_info;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.detail;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            // root fills both the rootView and the root constructor parameters.
            return new DualCardBinding(root, image, badge, root, title, subtitle, detail);
        }
        // getResourceName throws Resources.NotFoundException if the id is not in these resources.
        // Otherwise its result completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
