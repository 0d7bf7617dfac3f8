/*
 * Exposes a CoordinatorLayout-rooted list screen through typed fields: a CorporateLoadingView, a
 * PopUpMenuView, a RecyclerView and a toolbar. There is no inflate here, so the caller inflates
 * the layout and passes its root to bind. bind resolves the four children in order and throws for
 * the first one that is absent.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.popupmenu.PopUpMenuView;
import app.res.ViewIds;

public final class PopUpListScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final CorporateLoadingView loading;

    @NonNull
    public final PopUpMenuView popUpMenu;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    public PopUpListScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull CorporateLoadingView loading,
        @NonNull PopUpMenuView popUpMenu,
        @NonNull RecyclerView recyclerView,
        @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.loading = loading;
        this.popUpMenu = popUpMenu;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopUpListScreenBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run loading, popUpMenu, recyclerView, then toolbar. A null result breaks out
        // with id still set, so if only the toolbar is missing, the message carries the name of
        // ViewIds.toolbar.
        missingId: {
            id = ViewIds.loading;
            CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ViewIds.popUpMenu;
            PopUpMenuView popUpMenu = ViewBindings.findChildViewById(rootView, id);
            if (popUpMenu == null) {
                break missingId;
            }

            // The RecyclerView is registered in the layout under ViewIds.menuList.
            id = ViewIds.menuList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a CoordinatorLayout root.
            return new PopUpListScreenBinding((CoordinatorLayout) rootView, loading, popUpMenu,
                    recyclerView, toolbar
        );
        }
        // getResourceName yields the package:type/entry name of that ID, which is appended to the
        // fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
