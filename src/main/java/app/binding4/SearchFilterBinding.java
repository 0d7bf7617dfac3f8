/*
 * Binds a search-and-filter screen rooted in a CoordinatorLayout: a search field, a horizontally
 * scrolling chip group, a results recycler, a placeholder, a toolbar and the usual loading and
 * connection-error views. bind looks up thirteen children in a fixed order. One of them is an
 * included layout that it wraps with GuidelineButtonBinding.bind instead of storing the raw view.
 * If any direct lookup returns null, the id of that step is reported by name in a
 * NullPointerException. Otherwise every reference goes into the constructor, and callers use the
 * final fields afterwards.
 */
package app.binding4;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final CorporateLoadingView loadingView;

    /**
     * Holds a nested binding rather than a view. A caller reaches the included layout's children
     * through this object's own fields.
     */
    @NonNull
    public final GuidelineButtonBinding includedBinding;

    @NonNull
    public final AppCompatEditText searchEditText;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView textView;

    /**
     * Typed as plain View, so the lookup accepts any view that carries this id.
     */
    @NonNull
    public final View placeholderView;

    public SearchFilterBinding(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout appBar, @NonNull ConnectionErrorView connectionError,
            @NonNull ChipGroup chipGroup, @NonNull CorporateLoadingView loadingView,
            @NonNull GuidelineButtonBinding includedBinding,
            @NonNull AppCompatEditText searchEditText, @NonNull RelativeLayout relativeLayout,
            @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView scrollView,
            @NonNull MaterialToolbar toolbar, @NonNull TextView textView,
            @NonNull View placeholderView) {
        this.coordinatorLayout = coordinatorLayout;
        this.appBar = appBar;
        this.connectionError = connectionError;
        this.chipGroup = chipGroup;
        this.loadingView = loadingView;
        this.includedBinding = includedBinding;
        this.searchEditText = searchEditText;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.textView = textView;
        this.placeholderView = placeholderView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinatorLayout;
    }

    @NonNull
    public static SearchFilterBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // Each lookup sets id before searching, so a break always leaves the failing id in place.
        // For example, with chipGroup and textView both absent, the exception names
        // ResourceIds.chipGroup.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.connectionError;
            ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
            if (connectionError == null) {
                break missingId;
            }

            id = ResourceIds.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The include is found by ResourceIds.guidelineButton as a plain View first, so a
            // missing include is reported by this method like any other child.
            id = ResourceIds.guidelineButton;
            View included = ViewBindings.findChildViewById(rootView, id);
            if (included == null) {
                break missingId;
            }
            // This nested bind searches only inside the included view. Whatever it throws for a
            // missing inner view comes from that call and is not routed through the break below.
            GuidelineButtonBinding includedBinding = GuidelineButtonBinding.bind(included);

            id = ResourceIds.searchEditText;
            AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = ResourceIds.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // Uses ResourceIds.searchRecyclerView and ResourceIds.chipsScrollView rather than the
            // ids that RecyclerScreenBinding uses for its recycler, so the two layouts can use
            // different ids without conflict.
            id = ResourceIds.searchRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.chipsScrollView;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.placeholderView;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            // The cast requires a CoordinatorLayout root and throws ClassCastException otherwise.
            return new SearchFilterBinding((CoordinatorLayout) rootView, appBar, connectionError,
                    chipGroup, loadingView, includedBinding, searchEditText, relativeLayout,
                    recyclerView, scrollView, toolbar, textView, placeholderView);
        }
        // getResourceName throws Resources.NotFoundException instead of returning a name if the
        // root's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
