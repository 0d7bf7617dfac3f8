/*
 * Binds a website state card whose root is a view animator switching among six child views. The
 * class has only bind, which takes an already inflated tree, looks up the six children in a fixed
 * order, and either returns a binding with every reference set or throws naming the first id it
 * could not find. The root is stored twice, once as the root and once as animator, so both fields
 * always refer to the same view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts.WebsitesCreatedLayout;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts.WebsitesCustomLayout;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts.WebsitesEmptyLayout;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class WebsitesStateBinding implements ViewBinding {
    @NonNull
    public final BetterViewAnimator rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final StateCardErrorLayout error;

    @NonNull
    public final WebsitesCreatedLayout created;

    @NonNull
    public final WebsitesCustomLayout custom;

    @NonNull
    public final WebsitesEmptyLayout empty;

    @NonNull
    public final DotsLoadingView loadingView;

    @NonNull
    public final BetterViewAnimator animator;

    public WebsitesStateBinding(@NonNull BetterViewAnimator rootView,
            @NonNull FrameLayout container, @NonNull StateCardErrorLayout error,
            @NonNull WebsitesCreatedLayout created, @NonNull WebsitesCustomLayout custom,
            @NonNull WebsitesEmptyLayout empty, @NonNull DotsLoadingView loadingView,
            @NonNull BetterViewAnimator animator) {
        this.rootView = rootView;
        this.container = container;
        this.error = error;
        this.created = created;
        this.custom = custom;
        this.empty = empty;
        this.loadingView = loadingView;
        this.animator = animator;
    }

    @Override
    @NonNull
    public BetterViewAnimator getRoot() {
        return rootView;
    }

    @NonNull
    public static WebsitesStateBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id before searching, so after a break id names the child that
        // failed; a tree lacking both custom and loadingView reports custom.
        int id;
        missingId: {
            id = ViewIds.container;
            // The declared type drives the cast, so a view of another class under one of these ids
            // throws ClassCastException instead of the missing-view message.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.error;
            StateCardErrorLayout error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = ViewIds.created;
            WebsitesCreatedLayout created = ViewBindings.findChildViewById(rootView, id);
            if (created == null) {
                break missingId;
            }

            id = ViewIds.custom;
            WebsitesCustomLayout custom = ViewBindings.findChildViewById(rootView, id);
            if (custom == null) {
                break missingId;
            }

            id = ViewIds.empty;
            WebsitesEmptyLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            DotsLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root view is also exposed as the animator
            BetterViewAnimator animator = (BetterViewAnimator) rootView;

            // The root cast runs only after all six lookups succeed, so a wrongly typed root
            // surfaces as ClassCastException here, never as a missing-view error.
            return new WebsitesStateBinding(animator, container, error, created, custom, empty,
                    loadingView, animator);
        }
        // Only reached through a break; getResourceName turns the numeric id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
