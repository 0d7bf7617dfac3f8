/*
 * Wraps the views of a form screen whose root is a CoordinatorLayout with two check cards, an edit
 * text, a loading view and a connection-error view. The static bind method looks up each required
 * child by id in a fixed order. It stops at the first one that is absent, and otherwise hands
 * every found view and the root to the constructor. Callers then read the public final fields or
 * getRoot. Nothing is inflated here, so bind needs a view tree that was already built from this
 * layout.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import net.wellavik.planner.ui.views.checkcard.CheckCardView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckCardFormBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectionErrorView connectionError;

    @NonNull
    public final CorporateLoadingView loadingView;

    @NonNull
    public final GPEditText editText;

    @NonNull
    public final CheckCardView firstCheckCard;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CheckCardView secondCheckCard;

    /**
     * Only stores the references and checks nothing. A direct caller can pass any views, while
     * bind passes only views it actually found.
     */
    public CheckCardFormBinding(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout appBar, @NonNull ConnectionErrorView connectionError,
            @NonNull CorporateLoadingView loadingView, @NonNull GPEditText editText,
            @NonNull CheckCardView firstCheckCard, @NonNull NestedScrollView scrollView,
            @NonNull MaterialToolbar toolbar, @NonNull CheckCardView secondCheckCard) {
        this.coordinatorLayout = coordinatorLayout;
        this.appBar = appBar;
        this.connectionError = connectionError;
        this.loadingView = loadingView;
        this.editText = editText;
        this.firstCheckCard = firstCheckCard;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.secondCheckCard = secondCheckCard;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // This is the same object bind received and cast, so it is the root of the tree the fields
        // were found in.
        return coordinatorLayout;
    }

    @NonNull
    public static CheckCardFormBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // Lookups run in this order and the first miss ends the block. If both toolbar and
        // secondCheckCard are absent, id still holds ResourceIds.toolbar and only the toolbar is
        // named in the exception.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.formConnectionError;
            ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
            if (connectionError == null) {
                break missingId;
            }

            id = ResourceIds.formLoadingView;
            CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.editText;
            GPEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // firstCheckCard and secondCheckCard share a type but use separate ids, so swapping
            // those ids in the layout swaps which card each field returns.
            id = ResourceIds.firstCheckCard;
            CheckCardView firstCheckCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckCard == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.secondCheckCard;
            CheckCardView secondCheckCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckCard == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the passed tree is not a
            // CoordinatorLayout, even when every child was found.
            return new CheckCardFormBinding((CoordinatorLayout) rootView, appBar, connectionError,
                    loadingView, editText, firstCheckCard, scrollView, toolbar, secondCheckCard);
        }
        // getResourceName turns the id that failed into its package:type/entry name. It throws
        // Resources.NotFoundException instead if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
