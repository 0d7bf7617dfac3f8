/*
 * Binds the profile card layout, whose root must be a ConstraintLayout, to its avatar image,
 * divider, title and subtitle. inflate creates the root without attaching it, optionally adds it
 * to parent, then binds that root. bind looks up the four children in a fixed order and throws at
 * the first missing one, naming it; the root cast happens only after all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class ProfileCardBinding implements ViewBinding {
    /**
     * Holds the inflated layout root, cast from the view given to bind.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    public ProfileCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView avatar,
            @NonNull View divider,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.avatar = avatar;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View view) {
        // id always names the current lookup; if the divider is absent, the message names
        // profileCardDivider, and title and subtitle are skipped.
        int id = MenuItemIds.profileCardAvatar;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = MenuItemIds.profileCardDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = MenuItemIds.profileCardTitle;
                TextView title = ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = MenuItemIds.profileCardSubtitle;
                    TextView subtitle = ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        // A root of any type other than ConstraintLayout throws ClassCastException
                        // here.
                        return new ProfileCardBinding((ConstraintLayout) view, avatar, divider, title, subtitle);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, root is the layout's own root rather than parent, which is
        // what bind expects.
        View root = inflater.inflate(LayoutIds.profileCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
