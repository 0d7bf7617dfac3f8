/*
 * Collects the thirteen views of a CoordinatorLayout-rooted screen: the root, an app bar, a
 * connection error view, a loading view, a NestedScrollView, a divider, header and footer
 * LinearLayouts, a RecyclerView, a SwitchCompat, a toolbar and two TextViews. inflate builds the
 * tree from LayoutIds.eventSettingsScreen, attaches it only on request, and passes the root to
 * bind. bind resolves the twelve children in a fixed order and stops at the first missing one,
 * throwing with its resource name. It builds the binding only when all twelve are found.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ToolbarScreenBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final CorporateLoadingView loading;

    /**
     * scrollView is the view registered as ViewIds.content. It must be a NestedScrollView, or the
     * lookup's inferred cast fails.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The divider is held as a plain View, so any view class carrying ViewIds.divider satisfies
     * the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the thirteen references without checking them; bind is the path that ensures each one
     * was found under the root.
     */
    public ToolbarScreenBinding2(
        @NonNull CoordinatorLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull ConnectionErrorView connectionError,
        @NonNull CorporateLoadingView loading,
        @NonNull NestedScrollView scrollView,
        @NonNull View divider,
        @NonNull LinearLayout footerLayout,
        @NonNull LinearLayout headerLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull SwitchCompat toggle,
        @NonNull MaterialToolbar toolbar,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.appBar = appBar;
        this.connectionError = connectionError;
        this.loading = loading;
        this.scrollView = scrollView;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.toggle = toggle;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // With the attach flag false, inflate returns the layout root rather than parent, and that
        // root is what bind must receive. parent, when non-null, still provides the layout params.
        View root = inflater.inflate(LayoutIds.eventSettingsScreen, parent, false);
        // parent must be non-null when attachToParent is true because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding2 bind(@NonNull View rootView) {

        int id;
        // id is overwritten before each lookup, so at a break it holds the ID that returned null.
        // For example, if the first seven views resolve but ViewIds.recyclerView does not, the
        // message names that ID and the toggle, toolbar and text lookups never run.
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

            id = ViewIds.content;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The two TextViews are found under ViewIds.titleText and ViewIds.subtitleText, not
            // ViewIds.title and ViewIds.subtitle as other layouts use.
            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // This is reached only after all twelve lookups succeed, and the cast needs a
            // CoordinatorLayout root.
            return new ToolbarScreenBinding2((CoordinatorLayout) rootView, appBar,
                    connectionError, loading, scrollView, divider, footerLayout, headerLayout,
                    recyclerView, toggle, toolbar, titleText, subtitleText
        );
        }
        // getResourceName maps the failing ID to its package:type/entry name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
