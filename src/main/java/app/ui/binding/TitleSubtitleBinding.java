/*
 * Binds a ConstraintLayout that holds a title and a subtitle text view. inflate creates the root
 * detached, optionally adds it to parent, and passes that root to bind. bind finds the title
 * first, then the subtitle, and throws naming the first one missing.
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

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    public TitleSubtitleBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View view) {
        // If the title is found but the subtitle is not, id is titleSubtitleSubtitle when the
        // message is built.
        int id = MenuItemIds.titleSubtitleTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = MenuItemIds.titleSubtitleSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                // The cast requires the root to be a ConstraintLayout.
                return new TitleSubtitleBinding((ConstraintLayout) view, title, subtitle);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so that the returned view is the layout root, which bind needs.
        View root = inflater.inflate(LayoutIds.titleSubtitle, parent, false);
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
