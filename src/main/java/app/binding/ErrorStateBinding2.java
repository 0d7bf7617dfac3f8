/*
 * Wraps the views of an error or loading card whose root is a BetterViewAnimator, holding one
 * final reference per child so callers skip repeated lookups. bind() searches the given root for
 * seven required children in a fixed order and builds the binding only when all are found. The
 * first absent child aborts with a NullPointerException that names its resource. The root is cast
 * and stored twice, as root and as contentAnimator, so both fields point at the same object that
 * getRoot() returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class ErrorStateBinding2 implements ViewBinding {
    @NonNull
    public final BetterViewAnimator root;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final StateCardErrorLayout errorCard;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final DotsLoadingView loadingDots;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final BetterViewAnimator contentAnimator;

    public ErrorStateBinding2(
            @NonNull final BetterViewAnimator rootView,
            @NonNull final AppCompatButton actionButton,
            @NonNull final ConstraintLayout container,
            @NonNull final StateCardErrorLayout errorCard,
            @NonNull final ImageView imageView,
            @NonNull final DotsLoadingView loadingDots,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final BetterViewAnimator contentAnimator
    ) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.errorCard = errorCard;
        this.icon = imageView;
        this.loadingDots = loadingDots;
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
    public static ErrorStateBinding2 bind(@NonNull final View rootView) {
        // Each lookup writes its id here first, so when the labeled block is left early this holds
        // the id of the view that was not found.
        int id;
        // A failed null check falls out of this block instead of returning, which leads every
        // failure to the shared error code below.
        missingId:
        {
            id = ViewIds.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.container;
                ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ViewIds.errorCard;
                    StateCardErrorLayout errorCard = ViewBindings.findChildViewById(rootView, id);
                    if (errorCard != null) {
                        id = ViewIds.icon;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = ViewIds.loadingDots;
                            DotsLoadingView loadingDots = ViewBindings.findChildViewById(rootView, id);
                            if (loadingDots != null) {
                                id = ViewIds.messageText;
                                // The title field is filled from the messageText id and the
                                // subtitle field, in the next lookup, from the labelText id; the
                                // field names do not decide which view each one gets.
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.labelText;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // No lookup is done here because the root itself is the
                                        // animator; the cast throws ClassCastException if bind()
                                        // is given any other view type.
                                        BetterViewAnimator contentAnimator = (BetterViewAnimator) rootView;

                                        return new ErrorStateBinding2((BetterViewAnimator) rootView, actionButton, container, errorCard, imageView, loadingDots, titleText, subtitleText, contentAnimator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the saved int id into
        // its readable package:type/entry name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
