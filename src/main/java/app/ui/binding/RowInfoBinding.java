/*
 * Binds a ConstraintLayout row that contains a title and an icon. It has no inflate method; in
 * these files it is reached through DetailsBinding, which passes its detail section view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attributes2.MenuItemIds;

public final class RowInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;

    public RowInfoBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView title,
            @NonNull ImageView icon) {
        this.root = root;
        this.title = title;
        this.icon = icon;
    }

    @NonNull
    public static RowInfoBinding bind(@NonNull View view) {
        // If the title is missing, id stays rowInfoTitle and the icon is not looked up.
        int id = MenuItemIds.rowInfoTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = MenuItemIds.rowInfoIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                // The cast requires the row view itself to be a ConstraintLayout.
                return new RowInfoBinding((ConstraintLayout) view, title, icon);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
