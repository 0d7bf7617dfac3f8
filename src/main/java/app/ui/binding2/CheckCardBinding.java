/*
 * Binds the check_card layout, whose MaterialCardView root must hold eight required children: a
 * CheckView, an image, an overlay, three text views and two containers. inflate creates the
 * layout, adds it to parent when asked, and passes the new root to bind. bind looks the children
 * up in a fixed order and records each id before its lookup. At the first null it leaves the
 * labeled block and throws a NullPointerException carrying that id's resource name. The root is
 * cast and the binding built only when all eight children are found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.planner.ui.views.check.CheckView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class CheckCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final CheckView check;

    @NonNull
    public final ImageView image;

    /**
     * Typed as a plain View, so a view of any class with id overlay satisfies bind.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView price;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final FrameLayout frame;

    public CheckCardBinding(@NonNull MaterialCardView rootView,
            @NonNull CheckView check, @NonNull ImageView image, @NonNull View overlay,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView price,
            @NonNull ConstraintLayout content, @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.check = check;
        this.image = image;
        this.overlay = overlay;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.content = content;
        this.frame = frame;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but not attached, so its layout params come from
        // parent. It is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.check_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckCardBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Lookups run in the order their ids are set here. If both overlay and card_price are
        // missing, the search stops at overlay and only overlay is reported, so after one fix a
        // second failure can still appear.
        missingId: {
            id = ViewIds.card_check;
            CheckView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = ViewIds.card_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.card_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.card_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.card_price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = ViewIds.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // The cast to MaterialCardView throws ClassCastException if the root is some other
            // type.
            return new CheckCardBinding((MaterialCardView) rootView, check, image, overlay,
                    title, subtitle, price, content, frame);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
