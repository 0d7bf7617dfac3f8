/*
 * Binds the inbox header layout, a LinearLayout root holding a filter bar and a message header
 * view. inflate creates the root detached, optionally adds it to parent, and passes it to bind.
 * bind finds the filter bar first and the header second, and throws naming whichever is missing
 * first; only if both exist is the root cast and stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView;

import net.wellavik.planner.features.inbox.presentation.views.InboxMessageHeaderView;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class InboxHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final GPFilterBarView filterBar;
    @NonNull public final InboxMessageHeaderView header;

    public InboxHeaderBinding(
            @NonNull LinearLayout root,
            @NonNull GPFilterBarView filterBar,
            @NonNull InboxMessageHeaderView header
    ) {
        this.root = root;
        this.filterBar = filterBar;
        this.header = header;
    }

    @NonNull
    public static InboxHeaderBinding bind(@NonNull View view) {
        // If the filter bar is missing, id stays inboxHeaderFilterBar, and the header is never
        // looked up.
        int id = MenuItemIds.inboxHeaderFilterBar;
        GPFilterBarView filterBar = ViewBindings.findChildViewById(view, id);
        if (filterBar != null) {
            id = MenuItemIds.inboxHeaderHeader;
            InboxMessageHeaderView header = ViewBindings.findChildViewById(view, id);
            if (header != null) {
                // The bound view must be a LinearLayout, or the cast throws ClassCastException
                // after both children were found.
                return new InboxHeaderBinding((LinearLayout) view, filterBar, header);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static InboxHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so that root is the layout's own root, which is what bind
        // expects.
        View root = inflater.inflate(LayoutIds.inboxHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
