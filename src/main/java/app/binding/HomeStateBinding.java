/*
 * Holds direct references to the views of a state card whose root is a BetterViewAnimator: a
 * content layout, an error layout, an icon, a dots loading view and four text views. bind looks up
 * each child by ID under the given root and builds the object only when all eight are found. The
 * first missing view aborts with a NullPointerException naming that ID's resource. getRoot returns
 * the animator root, which is also exposed as contentAnimator.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class HomeStateBinding implements ViewBinding {
    @NonNull
    public final BetterViewAnimator rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final StateCardErrorLayout errorLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final DotsLoadingView loadingView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView footerView;
    /**
     * Same object as rootView; bind casts the root once for each of the two fields.
     */
    @NonNull
    public final BetterViewAnimator contentAnimator;

    public HomeStateBinding(@NonNull BetterViewAnimator rootView, @NonNull ConstraintLayout contentLayout, @NonNull StateCardErrorLayout errorLayout, @NonNull ImageView iconView, @NonNull DotsLoadingView loadingView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView actionView, @NonNull TextView footerView, @NonNull BetterViewAnimator contentAnimator) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.contentAnimator = contentAnimator;
    }

    @Override
    @NonNull
    public BetterViewAnimator getRoot() {
        // Returns the exact view that was passed to bind.
        return this.rootView;
    }

    @NonNull
    public static HomeStateBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup tried last, so when the nested checks fall through
        // it names the missing view. Example: if the titleView lookup returns null, id is
        // ViewIds.titleView and the message carries that resource's name.
        int id;
        {
            id = ViewIds.contentLayout;
            // Lookups run in a fixed order and stop at the first null, so only the earliest
            // missing view is reported even when several are absent.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ViewIds.errorLayout;
                StateCardErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
                if (errorLayout != null) {
                    id = ViewIds.iconView;
                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                        id = ViewIds.loadingView;
                        DotsLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            id = ViewIds.titleView;
                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = ViewIds.subtitleView;
                                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleView != null) {
                                    id = ViewIds.actionView;
                                    TextView actionView = ViewBindings.findChildViewById(rootView, id);
                                    if (actionView != null) {
                                        id = ViewIds.footerView;
                                        TextView footerView = ViewBindings.findChildViewById(rootView, id);
                                        if (footerView != null) {
                                            // The root itself is cast rather than searched for; a
                                            // root of any other type throws ClassCastException
                                            // here, after every lookup has succeeded.
                                            BetterViewAnimator contentAnimator = (BetterViewAnimator) rootView;

                                            return new HomeStateBinding((BetterViewAnimator) rootView, contentLayout,
                                                    errorLayout, iconView, loadingView, titleView, subtitleView, actionView,
                                                    footerView, contentAnimator);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
