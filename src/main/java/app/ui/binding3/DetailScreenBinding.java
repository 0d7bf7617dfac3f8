/*
 * Binds a CoordinatorLayout-rooted detail screen that holds an app bar, toolbar, action button,
 * scrolling content, title, header image, and several loading and error views. bind looks up each
 * child in the constructor's parameter order and stops at the first absent one. The object is
 * constructed only after all lookups succeed, and inflate loads LayoutIds.detailScreen and routes
 * through the same bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

/**
 * Holds the detailScreen layout with ten required children. Note that button uses ViewIds.action,
 * contentView uses content, dots uses loadingDots, imageError uses errorCard and image uses headerImage.
 */
public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final GPButton button;

    @NonNull
    public final NestedScrollView contentView;

    @NonNull
    public final TextView title;

    @NonNull
    public final DotsLoadingView dots;

    @NonNull
    public final ConnectionErrorView errorView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final StateCardErrorLayout imageError;

    @NonNull
    public final CorporateLoadingView loadingView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Parameter order matches the order of the lookups in bind. Changing it needs the matching
     * change in the call at the end of bind, or same-typed views would land in the wrong fields.
     */
    public DetailScreenBinding(@NonNull CoordinatorLayout view, @NonNull AppBarLayout view2, @NonNull GPButton view3, @NonNull NestedScrollView view4, @NonNull TextView view5, @NonNull DotsLoadingView view6, @NonNull ConnectionErrorView view7, @NonNull ImageView view8, @NonNull StateCardErrorLayout view9, @NonNull CorporateLoadingView view10, @NonNull MaterialToolbar view11) {
        this.root = view;
        this.appBar = view2;
        this.button = view3;
        this.contentView = view4;
        this.title = view5;
        this.dots = view6;
        this.errorView = view7;
        this.image = view8;
        this.imageError = view9;
        this.loadingView = view10;
        this.toolbar = view11;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View view) {
        int id;
        findViews: {
            id = ViewIds.appBar;
            final AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break findViews;
            }
            id = ViewIds.action;
            final GPButton button = (GPButton)ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break findViews;
            }
            id = ViewIds.content;
            // ViewIds.content resolves to a NestedScrollView here, while HomeScreenBinding casts
            // the same ID to a CoordinatorLayout, so the class behind this ID depends on which
            // layout is bound.
            final NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break findViews;
            }
            id = ViewIds.title;
            final TextView title = (TextView)ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break findViews;
            }
            id = ViewIds.loadingDots;
            final DotsLoadingView loadingDots = (DotsLoadingView)ViewBindings.findChildViewById(view, id);
            if (loadingDots == null) {
                break findViews;
            }
            // The same ConnectionErrorView ID is also required by HomeScreenBinding.
            id = ViewIds.connectionError;
            final ConnectionErrorView errorView = (ConnectionErrorView)ViewBindings.findChildViewById(view, id);
            if (errorView == null) {
                break findViews;
            }
            id = ViewIds.headerImage;
            final ImageView image = (ImageView)ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break findViews;
            }
            id = ViewIds.errorCard;
            final StateCardErrorLayout errorCard = (StateCardErrorLayout)ViewBindings.findChildViewById(view, id);
            if (errorCard == null) {
                break findViews;
            }
            // ViewIds.loading is cast to CorporateLoadingView, as it is in HomeScreenBinding. The
            // separate dots field comes from ViewIds.loadingDots.
            id = ViewIds.loading;
            final CorporateLoadingView loadingView = (CorporateLoadingView)ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break findViews;
            }
            id = ViewIds.toolbar;
            final MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break findViews;
            }
            // The root cast happens last. If the layout root is not a CoordinatorLayout, the call
            // fails with ClassCastException even though all ten children were found.
            return new DetailScreenBinding((CoordinatorLayout)view, appBar, button, scrollView, title, loadingDots, errorView, image, errorCard, loadingView, toolbar);
        }
        // Turns the failing numeric ID into its resource name for the message. For example, a
        // layout without the toolbar reports ViewIds.toolbar's name, since every earlier lookup
        // succeeded.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching and adds the view to viewGroup only when z is true. With z
        // true, viewGroup must be non-null for addView to work.
        final View view = layoutInflater.inflate(LayoutIds.detailScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
