/*
 * Binds a CoordinatorLayout-rooted screen holding an app bar, a connection error view, a loading
 * view, a RecyclerView, a SwipeRefreshLayout, a FrameLayout and a toolbar. inflate builds the tree
 * from LayoutIds.refreshListScreen and forwards the new root to bind, and bind can also be called
 * directly on a view inflated elsewhere. bind resolves the seven children in a fixed order and
 * either constructs the binding or throws for the first missing ID, so a binding returned by bind
 * has every field set.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class RefreshListScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final CorporateLoadingView loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final MaterialToolbar toolbar;

    public RefreshListScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull ConnectionErrorView connectionError,
        @NonNull CorporateLoadingView loading,
        @NonNull RecyclerView recyclerView,
        @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull FrameLayout contentFrame,
        @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.connectionError = connectionError;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListScreenBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself. With true, inflate would
        // return parent, and bind would then search and cast the wrong view. parent is still used
        // to derive the root's layout params.
        View root = inflater.inflate(LayoutIds.refreshListScreen, parent, false);
        // When attachToParent is true, parent must not be null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListScreenBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup stores its ID in id before searching, and the first null result breaks out
        // with that ID kept. For example, if appBar, connectionError and loading are found but
        // refreshList is missing, the message names ViewIds.refreshList and the remaining lookups
        // never run.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.connectionError;
            ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
            if (connectionError == null) {
                break missingId;
            }

            id = ViewIds.loading;
            CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The RecyclerView's ID is refreshList. The view with that ID must be a RecyclerView,
            // or the inferred cast throws ClassCastException.
            id = ViewIds.refreshList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = ViewIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout.
            return new RefreshListScreenBinding((CoordinatorLayout) rootView, appBar,
                    connectionError, loading, recyclerView, swipeRefresh, contentFrame, toolbar
        );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
