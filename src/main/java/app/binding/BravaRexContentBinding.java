/*
 * Turns the inflated card content layout into a holder of typed view references. inflate creates
 * the layout without attaching it, adds it to the parent if asked, and hands its root to bind.
 * bind looks up five required children, fails on the first one that is not found, and builds the
 * holder with the root, which must be a BetterViewAnimator. The holder is immutable once built,
 * and getRoot returns that animator.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.bravarex.viewholder.layouts.album.BravaRexAlbumLayout;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.bravarex.viewholder.layouts.empty.BravaRexEmptyLayout;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

/**
 * View binding for the guests app card.
 */
public final class BravaRexContentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final BetterViewAnimator root;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final StateCardErrorLayout stateError;
    @NonNull public final BravaRexAlbumLayout bravaRexAlbum;
    @NonNull public final BravaRexEmptyLayout bravaRexEmpty;
    @NonNull public final DotsLoadingView loadingView;
    /**
     * Holds the same object as root, because bind passes the one cast root view into both
     * parameters.
     */
    @NonNull public final BetterViewAnimator root2;

    public BravaRexContentBinding(@NonNull BetterViewAnimator root,
                                    @NonNull FrameLayout contentFrame,
                                    @NonNull StateCardErrorLayout stateError,
                                    @NonNull BravaRexAlbumLayout bravaRexAlbum,
                                    @NonNull BravaRexEmptyLayout bravaRexEmpty,
                                    @NonNull DotsLoadingView loadingView,
                                    @NonNull BetterViewAnimator root2) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.stateError = stateError;
        this.bravaRexAlbum = bravaRexAlbum;
        this.bravaRexEmpty = bravaRexEmpty;
        this.loadingView = loadingView;
        this.root2 = root2;
    }

    @NonNull
    public static BravaRexContentBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                 android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the inflater returns the layout's own root rather
        // than the parent. When attachToParent is true the root is added by hand, which requires
        // parent to be non-null.
        View root = inflater.inflate(app.res.LayoutIds.bravaRexContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BravaRexContentBinding bind(@NonNull View root) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names that view. For example, if content and stateError are found but
        // the album is not, the message names ViewIds.bravaRexAlbum.
        int id = app.res.ViewIds.content;
        FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (contentFrame != null) {
            id = app.res.ViewIds.stateError;
            StateCardErrorLayout stateError = (StateCardErrorLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (stateError != null) {
                id = app.res.ViewIds.bravaRexAlbum;
                BravaRexAlbumLayout bravaRexAlbum = (BravaRexAlbumLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (bravaRexAlbum != null) {
                    id = app.res.ViewIds.bravaRexEmpty;
                    BravaRexEmptyLayout bravaRexEmpty = (BravaRexEmptyLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (bravaRexEmpty != null) {
                        id = app.res.ViewIds.loadingView;
                        DotsLoadingView loadingView = (DotsLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (loadingView != null) {
                            // Reached only when all five children were found. The cast throws
                            // ClassCastException if the layout root is not a BetterViewAnimator.
                            BetterViewAnimator root2 = (BetterViewAnimator) root;
                            return new BravaRexContentBinding(root2, contentFrame, stateError,
                                    bravaRexAlbum, bravaRexEmpty, loadingView, root2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message uses the resource name of id
        // rather than its integer value.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public BetterViewAnimator getRoot() {
        return this.root;
    }
}
