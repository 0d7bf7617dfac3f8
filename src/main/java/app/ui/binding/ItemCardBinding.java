/*
 * Gathers the nine required children of the item card layout: label, two dividers, icon, avatar,
 * thumbnail, container, subtitle and badge. inflate attaches the layout's views into the caller's
 * parent and binds that parent, so root is the parent. bind checks each child in the order listed
 * and returns only when all nine were found. Otherwise it throws a NullPointerException naming the
 * first one missing.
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

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class ItemCardBinding implements ViewBinding {
    /**
     * After inflate this is the caller's parent, since the layout's views are attached into it.
     */
    @NonNull public final View root;
    @NonNull public final TextView label;
    @NonNull public final View topDivider;
    @NonNull public final View bottomDivider;
    @NonNull public final ImageView icon;
    @NonNull public final ShapeableImageView avatar;
    /**
     * avatar, thumbnail and badge share one type, so only their ids tell them apart during lookup.
     */
    @NonNull public final ShapeableImageView thumbnail;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView subtitle;
    @NonNull public final ShapeableImageView badge;

    public ItemCardBinding(
            @NonNull View root,
            @NonNull TextView label,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ImageView icon,
            @NonNull ShapeableImageView avatar,
            @NonNull ShapeableImageView thumbnail,
            @NonNull ConstraintLayout container,
            @NonNull TextView subtitle,
            @NonNull ShapeableImageView badge
    ) {
        this.root = root;
        this.label = label;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.icon = icon;
        this.avatar = avatar;
        this.thumbnail = thumbnail;
        this.container = container;
        this.subtitle = subtitle;
        this.badge = badge;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        // id is reset before each of the nine lookups. If, say, the first six are found but the
        // container is not, id is itemCardContainer, and subtitle and badge are never looked up.
        int id = MenuItemIds.itemCardLabel;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label != null) {
            id = MenuItemIds.itemCardTopDivider;
            View topDivider = ViewBindings.findChildViewById(view, id);
            if (topDivider != null) {
                id = MenuItemIds.itemCardBottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(view, id);
                if (bottomDivider != null) {
                    id = MenuItemIds.itemCardIcon;
                    ImageView icon = ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        id = MenuItemIds.itemCardAvatar;
                        ShapeableImageView avatar = ViewBindings.findChildViewById(view, id);
                        if (avatar != null) {
                            id = MenuItemIds.itemCardThumbnail;
                            ShapeableImageView thumbnail = ViewBindings.findChildViewById(view, id);
                            if (thumbnail != null) {
                                id = MenuItemIds.itemCardContainer;
                                ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                                if (container != null) {
                                    id = MenuItemIds.itemCardSubtitle;
                                    TextView subtitle = ViewBindings.findChildViewById(view, id);
                                    if (subtitle != null) {
                                        id = MenuItemIds.itemCardBadge;
                                        ShapeableImageView badge = ViewBindings.findChildViewById(view, id);
                                        if (badge != null) {
                                            // This is the only return; every lookup above must
                                            // have succeeded to reach it.
                                            return new ItemCardBinding(view, label, topDivider, bottomDivider, icon, avatar, thumbnail, container, subtitle, badge);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name so the error shows which view the layout
        // lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate adds the views to the non-null parent; the returned view is
        // discarded and parent is bound.
        inflater.inflate(LayoutIds.itemCard, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
