/*
 * Holds a FrameLayout root and its single required GPLink child, which is found under
 * ViewIds.link. There is no inflate, so callers bind a view they have already inflated.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;
import app.res.ViewIds;

public final class LinkFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final GPLink link;

    public LinkFrameBinding(@NonNull FrameLayout root, @NonNull GPLink link) {
        this.root = root;
        this.link = link;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinkFrameBinding bind(@NonNull View rootView) {

        int id;
        // If the link lookup returns null, control leaves the block and the exception reports the
        // resource name of ViewIds.link.
        missingId: {
            id = ViewIds.link;
            GPLink link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new LinkFrameBinding((FrameLayout) rootView, link);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
