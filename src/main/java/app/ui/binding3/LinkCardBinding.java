/*
 * Gives typed access to a card whose root is a MaterialCardView holding a link, a title and a
 * subtitle. No inflate method is defined, so bind is given an already inflated root. bind resolves
 * the link from cardLink, the subtitle from subtitle and the title from cardTitle, in that order.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

public final class LinkCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final GPLink link;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public LinkCardBinding(@NonNull MaterialCardView rootView, @NonNull GPLink link,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.link = link;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // id tracks the lookup in progress, so the first child missing is the one named in the
        // exception. If cardLink resolves but subtitle does not, cardTitle is never searched.
        missingId: {
            id = ViewIds.cardLink;
            GPLink link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.cardTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a MaterialCardView.
            return new LinkCardBinding((MaterialCardView) rootView, link, subtitle, title);
        }
        // The message shows the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
