/*
 * Binds a FrameLayout-rooted home screen that layers a CoordinatorLayout, a connection error view,
 * a KonfettiView, a loading view, a card RecyclerView and a custom toolbar. bind resolves the six
 * children in that order and stops at the first absent one, naming it in the exception. inflate
 * loads LayoutIds.homeScreen and uses the same bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class HomeScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Bound from ViewIds.content. DetailScreenBinding casts that ID to NestedScrollView instead,
     * so each layout decides what class sits behind it.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConnectionErrorView errorView;

    @NonNull
    public final KonfettiView konfetti;

    @NonNull
    public final CorporateLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HomeScreenToolbar toolbar;

    public HomeScreenBinding(@NonNull FrameLayout view, @NonNull CoordinatorLayout view2, @NonNull ConnectionErrorView view3, @NonNull KonfettiView view4, @NonNull CorporateLoadingView view5, @NonNull RecyclerView view6, @NonNull HomeScreenToolbar view7) {
        this.root = view;
        this.coordinator = view2;
        this.errorView = view3;
        this.konfetti = view4;
        this.loadingView = view5;
        this.recyclerView = view6;
        this.toolbar = view7;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View view) {
        int id;
        findViews: {
            // The lookup comes first, so a layout with no content child fails before any other ID
            // is checked.
            id = ViewIds.content;
            final CoordinatorLayout coordinator = (CoordinatorLayout)ViewBindings.findChildViewById(view, id);
            if (coordinator == null) {
                break findViews;
            }
            id = ViewIds.connectionError;
            final ConnectionErrorView errorView = (ConnectionErrorView)ViewBindings.findChildViewById(view, id);
            if (errorView == null) {
                break findViews;
            }
            id = ViewIds.konfetti;
            final KonfettiView konfetti = (KonfettiView)ViewBindings.findChildViewById(view, id);
            if (konfetti == null) {
                break findViews;
            }
            id = ViewIds.loading;
            final CorporateLoadingView loadingView = (CorporateLoadingView)ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break findViews;
            }
            // The RecyclerView is found through ViewIds.cardList, not a list-named ID like the one
            // RecyclerListBinding uses.
            id = ViewIds.cardList;
            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break findViews;
            }
            id = ViewIds.toolbar;
            final HomeScreenToolbar toolbar = (HomeScreenToolbar)ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break findViews;
            }
            // Every child was non-null by this point. Only the FrameLayout cast on the root can
            // still fail, with ClassCastException.
            return new HomeScreenBinding((FrameLayout)view, coordinator, errorView, konfetti, loadingView, recyclerView, toolbar);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is added to viewGroup only when z is true, after inflation without attaching.
        // This keeps inflate's return value the inflated root that bind expects.
        final View view = layoutInflater.inflate(LayoutIds.homeScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
