/*
 * View binding for a home card layout whose root is a BetterViewAnimator holding a container, an
 * error layout, a check-mark layout, a loading view, a list and three text views. inflate creates
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed
 * order, then either builds the binding or throws, naming the first id it did not find. rootView
 * and animator both point at the same root view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.deals.viewholder.layouts.DealsCheckMarkLayout;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;
import app.res.LayoutIds;
import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeStateBinding2 implements ViewBinding {
    @NonNull
    public final BetterViewAnimator rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final StateCardErrorLayout errorLayout;

    @NonNull
    public final DealsCheckMarkLayout checkMarkLayout;

    @NonNull
    public final DotsLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final BetterViewAnimator animator;

    public HomeStateBinding2(@NonNull BetterViewAnimator rootView, @NonNull ConstraintLayout container,
            @NonNull StateCardErrorLayout errorLayout, @NonNull DealsCheckMarkLayout checkMarkLayout,
            @NonNull DotsLoadingView loadingView, @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
            @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull BetterViewAnimator animator) {
        this.rootView = rootView;
        this.container = container;
        this.errorLayout = errorLayout;
        this.checkMarkLayout = checkMarkLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.animator = animator;
    }

    /**
     * Returns the same object held by the public rootView and animator fields.
     */
    @Override
    @NonNull
    public BetterViewAnimator getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeStateBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards makes bind receive the layout
        // root, rather than the parent that inflating with attach true would return. A true flag
        // with a null parent fails with a NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.homeDealsCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeStateBinding2 bind(@NonNull View rootView) {
        // id always holds the last id looked up, so on failure it names the missing view. For
        // example, if the container is found but the error layout is not, the message names
        // Ids.errorLayout.
        int id;
        id = Ids.container;
        // Each lookup searches the descendants of rootView; a view found under the id but of
        // another type makes the cast throw ClassCastException.
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = Ids.errorLayout;
            StateCardErrorLayout errorLayout = (StateCardErrorLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorLayout != null) {
                id = Ids.checkMarkLayout;
                DealsCheckMarkLayout checkMarkLayout = (DealsCheckMarkLayout) ViewBindings.findChildViewById(rootView, id);
                if (checkMarkLayout != null) {
                    id = Ids.loadingView;
                    DotsLoadingView loadingView = (DotsLoadingView) ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        id = Ids.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = Ids.headerText;
                            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (headerText != null) {
                                id = Ids.subtitleText;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = Ids.footerText;
                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footerText != null) {
                                        // The root itself is cast, so bind must be given the
                                        // layout's root view, not one of its children.
                                        BetterViewAnimator animator = (BetterViewAnimator) rootView;
                                        return new HomeStateBinding2((BetterViewAnimator) rootView, container,
                                                errorLayout, checkMarkLayout, loadingView, recyclerView,
                                                headerText, subtitleText, footerText, animator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since every successful path returns above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
