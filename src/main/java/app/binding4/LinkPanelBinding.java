/*
 * Holds a FrameLayout root and one required GPLink child. Only bind is offered, so the caller
 * supplies a view that is already inflated.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;
import app.res.ViewIds;

public final class LinkPanelBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final GPLink link;

    public LinkPanelBinding(@NonNull FrameLayout root, @NonNull GPLink link) {
        this.root = root;
        this.link = link;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinkPanelBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            // The GPLink is looked up under ViewIds.title, so the link in the layout must carry
            // that ID.
            id = ViewIds.title;
            GPLink link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            // This is reached only when the link was found. A root of any type other than
            // FrameLayout fails the cast.
            return new LinkPanelBinding((FrameLayout) rootView, link);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
