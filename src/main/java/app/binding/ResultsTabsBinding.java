/*
 * Wraps the views of a tabbed results card whose root is a BetterViewAnimator: a tab bar, a list,
 * a loading indicator, an error card and two texts. bind() looks up seven required children under
 * the root in a fixed order. It returns a binding only if every lookup succeeds and otherwise
 * throws a NullPointerException naming the first missing id. The root fills both root and
 * contentAnimator, so those two fields always refer to the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class ResultsTabsBinding implements ViewBinding {
    @NonNull
    public final BetterViewAnimator root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final StateCardErrorLayout errorCard;

    @NonNull
    public final DotsLoadingView loadingDots;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final BetterViewAnimator contentAnimator;

    /**
     * Assigns the references without checking them; only bind() verifies that the views exist.
     */
    public ResultsTabsBinding(
            @NonNull final BetterViewAnimator rootView,
            @NonNull final ConstraintLayout container,
            @NonNull final StateCardErrorLayout errorCard,
            @NonNull final DotsLoadingView loadingDots,
            @NonNull final RecyclerView recyclerView,
            @NonNull final TabLayout tabLayout,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final BetterViewAnimator contentAnimator
    ) {
        this.root = rootView;
        this.container = container;
        this.errorCard = errorCard;
        this.loadingDots = loadingDots;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentAnimator = contentAnimator;
    }

    @NonNull
    @Override
    public BetterViewAnimator getRoot() {
        return root;
    }

    @NonNull
    public static ResultsTabsBinding bind(@NonNull final View rootView) {
        // Updated before each lookup, so after an early exit from the labeled block it names the
        // view that was not found.
        int id;
        // Every nested failure skips to the end of this block, where one shared throw reports the
        // missing id.
        missingId:
        {
            id = ViewIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.errorCard;
                StateCardErrorLayout errorCard = ViewBindings.findChildViewById(rootView, id);
                if (errorCard != null) {
                    id = ViewIds.loadingDots;
                    DotsLoadingView loadingDots = ViewBindings.findChildViewById(rootView, id);
                    if (loadingDots != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = ViewIds.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                            if (tabLayout != null) {
                                // Unlike the error-state binding, these two texts come from the
                                // titleText and subtitleText ids.
                                id = ViewIds.titleText;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.subtitleText;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // The root is reused instead of looked up; if the root is
                                        // not a BetterViewAnimator, the cast throws
                                        // ClassCastException before anything is built.
                                        BetterViewAnimator contentAnimator = (BetterViewAnimator) rootView;

                                        return new ResultsTabsBinding((BetterViewAnimator) rootView, container, errorCard, loadingDots, recyclerView, tabLayout, titleText, subtitleText, contentAnimator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its resource name, so the exception shows which
        // layout entry is absent.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
