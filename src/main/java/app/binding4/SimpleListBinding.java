/*
 * Wraps a LinearLayout whose only required child is a RecyclerView. bind finds that child by
 * ResourceIds.listRecyclerView and returns the binding, or throws a NullPointerException naming
 * that id when it is absent.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public SimpleListBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SimpleListBinding bind(@NonNull View rootLayout) {
        // Leaving the block means the view with the current id was not found.
        int id;
        missingId: {
            id = ResourceIds.listRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootLayout, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even if the
            // recycler was found.
            return new SimpleListBinding((LinearLayout) rootLayout, recyclerView);
        }
        // There is only one lookup, so id here is always ResourceIds.listRecyclerView.
        String missingId = rootLayout.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
