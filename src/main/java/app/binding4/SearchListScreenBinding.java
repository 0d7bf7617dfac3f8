/*
 * Exposes a CoordinatorLayout-rooted search screen: an app bar, a connection error view, a loading
 * view, an AppCompatEditText, a LinearLayout, a RecyclerView, a toolbar and a plain divider View.
 * inflate builds the tree from LayoutIds.searchListScreen, attaches it only on request, and calls
 * bind. bind resolves the eight children in order and throws for the first ID it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class SearchListScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final CorporateLoadingView loading;

    @NonNull
    public final AppCompatEditText searchEditText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The divider is typed as a plain View, so any view class with the searchDivider ID satisfies
     * the lookup.
     */
    @NonNull
    public final View divider;

    public SearchListScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull ConnectionErrorView connectionError,
        @NonNull CorporateLoadingView loading,
        @NonNull AppCompatEditText searchEditText,
        @NonNull LinearLayout contentLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull MaterialToolbar toolbar,
        @NonNull View divider
    ) {
        this.root = root;
        this.appBar = appBar;
        this.connectionError = connectionError;
        this.loading = loading;
        this.searchEditText = searchEditText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchListScreenBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The attach argument is false so that inflate returns the layout root for bind to wrap,
        // rather than parent. parent, if non-null, still sets the root's layout params.
        View root = inflater.inflate(LayoutIds.searchListScreen, parent, false);
        // A true attachToParent requires a non-null parent, which receives the root through
        // addView after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListScreenBinding bind(@NonNull View rootView) {

        int id;
        // A null from any lookup exits here, and id keeps the ID just tried. For example, if
        // everything up to searchEditText is found but searchContent is missing, the exception
        // names ViewIds.searchContent and the results, toolbar and divider lookups are skipped.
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

            id = ViewIds.searchEditText;
            AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            // contentLayout and recyclerView come from the IDs searchContent and searchResults,
            // which differ from the field names.
            id = ViewIds.searchContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.searchResults;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.searchDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This is reached only when all eight lookups succeed, and the root must be a
            // CoordinatorLayout for the cast.
            return new SearchListScreenBinding((CoordinatorLayout) rootView, appBar,
                    connectionError, loading, searchEditText, contentLayout, recyclerView, toolbar,
                    divider);
        }
        // getResourceName gives the package:type/entry form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
