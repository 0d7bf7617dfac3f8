/*
 * Binds a CoordinatorLayout screen made of an app bar with a toolbar and title, a scrolling area,
 * a search field, a content layout, a link, and error and loading views. inflate builds the tree
 * from LayoutIds.coordinatorScreen and passes its root to bind. bind looks up nine ids in sequence
 * and stops at the first one that returns null, throwing a NullPointerException with that id's
 * resource name. The root is never looked up; it is cast from the view passed in. When every
 * lookup succeeds, all ten views go to the constructor in a single call.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class CoordinatorScreenBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout root;
    @NonNull public final AppBarLayout appBar;
    /**
     * Found under ViewIds.container, not under an id named after the scroll view.
     */
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final ConnectionErrorView errorView;
    /**
     * The declared GPEditText type is what the lookup result is assigned to; a view of another
     * class under that id would make the assignment fail with a ClassCastException.
     */
    @NonNull public final GPEditText searchField;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final GPLink link;
    @NonNull public final CorporateLoadingView loadingView;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView title;

    public CoordinatorScreenBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull NestedScrollView scrollView,
            @NonNull ConnectionErrorView errorView,
            @NonNull GPEditText searchField,
            @NonNull LinearLayout contentLayout,
            @NonNull GPLink link,
            @NonNull CorporateLoadingView loadingView,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView title) {
        this.root = rootView;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.errorView = errorView;
        this.searchField = searchField;
        this.contentLayout = contentLayout;
        this.link = link;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorScreenBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that the root bind receives is the CoordinatorLayout
        // itself. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.coordinatorScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorScreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        // The order of the checks decides which id is reported when several views are missing. For
        // example, a layout lacking both searchField and toolbar reports searchField, because that
        // lookup comes first.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.container;
            // findChildViewById is generic, so the returned view is taken as a NestedScrollView
            // here. The view under ViewIds.container must be of that class.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.errorView;
            ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ViewIds.searchField;
            GPEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.link;
            GPLink link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a CoordinatorLayout; any other root type
            // throws a ClassCastException even after all nine lookups succeed.
            return new CoordinatorScreenBinding((CoordinatorLayout) rootView, appBar, scrollView,
                    errorView, searchField, contentLayout, link, loadingView, toolbar, title);
        }
        // id holds whichever of the nine ids was assigned last before the break, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
