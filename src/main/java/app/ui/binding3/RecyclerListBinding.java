/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView and a second FrameLayout container.
 * bind resolves the list first and the container second, and builds the object only when both
 * exist. Otherwise it throws an exception naming the missing ID; inflate loads
 * LayoutIds.recyclerList and delegates to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout container;

    public RecyclerListBinding(@NonNull FrameLayout view, @NonNull RecyclerView view2, @NonNull FrameLayout view3) {
        this.root = view;
        this.recyclerView = view2;
        this.container = view3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        int id;
        findViews: {
            // The RecyclerView is found through ViewIds.list. If it is absent, the container is
            // never checked and the message names ViewIds.list.
            id = ViewIds.list;
            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break findViews;
            }
            id = ViewIds.container;
            final FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break findViews;
            }
            // Two FrameLayout values are passed here, the root and the container. Swapping their
            // argument order would still compile.
            return new RecyclerListBinding((FrameLayout)view, recyclerView, container);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached, attaches via addView only when z is true, and binds the inflated root
        // either way.
        final View view = layoutInflater.inflate(LayoutIds.recyclerList, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
