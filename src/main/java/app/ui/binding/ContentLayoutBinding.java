/*
 * Binds the content layout: a ConstraintLayout root holding a toolbar, which is bound as its own
 * nested binding, and a title text view. inflate creates the root, may add it to parent, and
 * passes it to bind. bind finds the toolbar first, binds its inner views, and only then looks for
 * the title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;
import app.ui.binding2.AvatarItemBinding;

public final class ContentLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Holds a nested binding over the toolbar's own children, not the toolbar view itself.
     */
    @NonNull
    public final AvatarItemBinding toolbar;
    @NonNull
    public final TextView title;

    public ContentLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull AvatarItemBinding toolbar,
            @NonNull TextView title) {
        this.root = root;
        this.toolbar = toolbar;
        this.title = title;
    }

    @NonNull
    public static ContentLayoutBinding bind(@NonNull View view) {
        int id = MenuItemIds.contentLayoutToolbar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            // The nested bind runs before the title lookup, so any exception it throws propagates
            // first and the title is never checked.
            AvatarItemBinding toolbarBinding = AvatarItemBinding.bind(toolbar);
            id = MenuItemIds.contentLayoutTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new ContentLayoutBinding((ConstraintLayout) view, toolbarBinding, title);
            }
        }
        // Only ids at this level reach the message, either contentLayoutToolbar or
        // contentLayoutTitle.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.contentLayout, parent, false);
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
