/*
 * Binds a list screen rooted in a CoordinatorLayout that holds a toolbar, a button, a recycler, a
 * loading view and a connection-error view. inflate builds the layout from
 * LayoutIds.recyclerScreen, optionally adds it to a parent, then delegates to bind. bind finds
 * each child by id in order and throws a NullPointerException naming the first missing one. The
 * resulting fields are final references read by the screen code.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button button;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CorporateLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    public RecyclerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Button button, @NonNull ConnectionErrorView connectionError,
            @NonNull ConstraintLayout constraintLayout, @NonNull CorporateLoadingView loadingView,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        // Stores references only. The root is kept under the name rootView, which getRoot returns.
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.connectionError = connectionError;
        this.constraintLayout = constraintLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // A lookup that fails ends the block, so the lookups after it are skipped. If both button
        // and recyclerView are absent, only ResourceIds.button appears in the message.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.connectionError;
            ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
            if (connectionError == null) {
                break missingId;
            }

            id = ResourceIds.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a CoordinatorLayout.
            return new RecyclerScreenBinding((CoordinatorLayout) rootView, appBar, button,
                    connectionError, constraintLayout, loadingView, recyclerView, toolbar);
        }
        // Resolves the id of the failed step to its package:type/entry name, or throws
        // Resources.NotFoundException when the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind must receive. A non-null parent still supplies layout params for that
        // root.
        View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
        if (attachToParent) {
            // Adding after inflation attaches the same root view that bind will search.
            parent.addView(root);
        }
        return bind(root);
    }
}
