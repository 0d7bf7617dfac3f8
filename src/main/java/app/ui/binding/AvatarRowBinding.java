/*
 * Holds typed references to the four required views of the avatar row layout, so callers avoid
 * repeated lookups. inflate adds the layout's views straight into the caller's parent. bind then
 * searches that parent for each child by id, in a fixed order, and throws on the first one that is
 * absent. The parent itself becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class AvatarRowBinding implements ViewBinding {
    /**
     * Is whatever view was passed to bind; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    @NonNull public final View root;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final ConstraintLayout container;

    public AvatarRowBinding(
            @NonNull View root,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout container
    ) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.container = container;
    }

    @NonNull
    public static AvatarRowBinding bind(@NonNull View view) {
        // id always holds the id currently being looked up, so the failure path can name the first
        // missing view. For example, if the title is found but the subtitle is not, id is
        // avatarRowSubtitle when the message is built.
        int id = MenuItemIds.avatarRowTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = MenuItemIds.avatarRowSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = MenuItemIds.avatarRowIcon;
                AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = MenuItemIds.avatarRowContainer;
                    ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        return new AvatarRowBinding(view, title, subtitle, icon, container);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches the new views to parent,
        // so bind must search parent rather than the returned view.
        inflater.inflate(LayoutIds.avatarRow, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
