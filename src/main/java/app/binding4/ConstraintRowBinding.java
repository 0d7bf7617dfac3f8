/*
 * Binds a ConstraintLayout root that holds an icon ImageView, a LinearLayout and a label TextView.
 * Only bind is offered, so the caller inflates the view. bind resolves the icon, then the row
 * layout, then the label, and throws on the first one that is missing.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConstraintRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView label;

    public ConstraintRowBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView icon,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView label
    ) {
        this.root = root;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintRowBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // contentLayout is filled from ViewIds.rowLayout, and label is filled from
            // ViewIds.title below. Changing either ID in the layout makes its lookup return null.
            id = ViewIds.rowLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The binding is constructed only after all three lookups succeed. The root must be a
            // ConstraintLayout, or the cast throws.
            return new ConstraintRowBinding((ConstraintLayout) rootView, icon, contentLayout, label
        );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
