/*
 * Gives typed access to a link, an icon and a label that the linkRow layout adds straight into a
 * caller's parent, which then serves as the binding's root. The icon comes from ViewIds.endIcon
 * and the label from ViewIds.title. bind fails on the first of the three that is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

public final class LinkRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final GPLink link;

    /**
     * The constructor takes the link first, before icon and label, which is the order bind looks
     * them up.
     */
    public LinkRowBinding(@NonNull View rootView, @NonNull GPLink link, @NonNull ImageView icon,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.link = link;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a clear message rather than somewhere inside inflate.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind receives parent as
        // the root.
        inflater.inflate(LayoutIds.linkRow, parent);
        return bind(parent);
    }

    @NonNull
    public static LinkRowBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Each lookup sets id first, so a break reports the child not found. Later lookups are
        // then skipped.
        missingId: {
            id = ViewIds.rowLink;
            GPLink link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = ViewIds.endIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new LinkRowBinding(rootView, link, icon, label);
        }
        // The missing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
