/*
 * Binds a CoordinatorLayout screen that holds an app bar, a toolbar and a FragmentContainerView.
 * inflate builds the tree from LayoutIds.fragmentScreen, optionally attaches it, and calls bind.
 * bind checks three ids in order, then constructs the binding or throws a NullPointerException
 * with the first missing id's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentScreenBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout root;
    @NonNull public final AppBarLayout appBar;
    /**
     * Found under ViewIds.container; the view with that id must be a FragmentContainerView.
     */
    @NonNull public final FragmentContainerView fragmentContainer;
    @NonNull public final MaterialToolbar toolbar;

    public FragmentScreenBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentScreenBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind gets the CoordinatorLayout itself. A null
        // parent only fails when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        // Checks run appBar, container, toolbar; the first null ends the block, with id left at
        // that step's value.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout and throws a
            // ClassCastException otherwise.
            return new FragmentScreenBinding((CoordinatorLayout) rootView, appBar,
                    fragmentContainer, toolbar);
        }
        // For example, if the toolbar lookup fails, id is ViewIds.toolbar when this runs, so the
        // message names the toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
